/*
 * Decides from a Bluetooth device name whether it is a printer, and of which connection kind, by
 * parsing and checksum-checking the model code after the last '-'. It also lists bonded printers,
 * looks up, pairs and inspects devices, and closes sockets. Every name check first passes the
 * shared nameFilter, built once from configuration, before parseType looks at the name. Two lazily
 * loaded tables from resources tune parsing: LSPP names and allowed model prefixes. A
 * PrinterSettings passed to parseType is filled with the parsed type, prefix, bitmap flag and
 * pause.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.common.Logger;
import com.syrovia.common.SortableList;
import com.syrovia.common.StringUtils;
import com.syrovia.config.value.ConfigValues;
import com.syrovia.printer.DzPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter.AddressType;
import com.syrovia.printer.IDzPrinter.PrinterAddress;
import com.syrovia.printer.PrinterParams;
import com.syrovia.view.ResourceUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 打印机名称规则：品牌名字-型号（带或不带模式后缀）
 * @see BluetoothUtils#removeModelSuffix(String)
 */
@SuppressWarnings("unused")
public class BluetoothUtils {

    private static Logger logger = Logger.getLogger("DzPrinter.BluetoothUtils");

    /**
     * The well-known Bluetooth Serial Port Profile service UUID.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Shared by every parseType call. allowOptional is false, so names in the O pattern are not
     * accepted outright and must pass the configured rules.
     */
    private static NameFilter nameFilter = new NameFilter(ConfigValues.getString(PrinterParams.printerNameFilter, null), false);
    /**
     * Built on first use by isInLsppList and never rebuilt. Keys are normalized names.
     */
    private static HashMap<String, Boolean> lsppNames = null;

    /**
     * A device must be a printer under the shared filter and also pass the caller's filter. A null
     * device gives false through typeOfDevice.
     */
    public static boolean matchesDevice(BluetoothDevice device, String excludeStr) {
        return typeOfDevice(device) != ConnectionType.None && new NameFilter(excludeStr).accept(device.getName());
    }


    /**
     * Same two tests as matchesDevice, applied to a bare name.
     */
    public static boolean matchesName(String deviceName, String excludeStr) {
        return parseType(deviceName, true, null) != ConnectionType.None && new NameFilter(excludeStr).accept(deviceName);
    }

    /**
     * 从已经配对的蓝牙设备列表中，筛选出打印机设备
     */
    public static List<PrinterAddress> findPrinters(String excludeStr) {
        SortableList<PrinterAddress> result = new SortableList<>();
        // Gives an empty set when there is no adapter or the query throws, so the loop below needs
        // only its null guard.
        Set<BluetoothDevice> devices = getBondedDevices();
        Set<BluetoothDevice> printers = new HashSet<>();

        // 找出所有的打印机设备
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                if (isPrinter(device)) {
                    printers.add(device);
                }
            }
        }

        // Returns early, so no caller filter is built when nothing was found.
        if (printers.isEmpty()) {
            return result;
        }

        // Built with allowOptional true, so names in the D or O pattern skip the caller's
        // exclusions.
        NameFilter filter = new NameFilter(excludeStr);
        // 默认通过名称过滤器的设备
        for (BluetoothDevice device : printers) {
            String name = device.getName();
            if (filter.accept(name)) {
                // The address is normalized through StringUtils.normalize. The type comes from the
                // name, not from the device's reported radio type.
                result.add(new PrinterAddress(name, getFormattedAddress(device), typeOfName(name)));
            }
        }

        // Order is set by PrinterAddressComparator.
        result.sortWith(new PrinterAddressComparator());

        return result;
    }


    /**
     * 获取已经配对的蓝牙列表
     */
    private static Set<BluetoothDevice> getBondedDevices() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                return adapter.getBondedDevices();
            }
        } catch (Throwable e) {
            logger.d("BluetoothUtils.getBondedDevices() failed for %s", e.toString());
        }
        return new HashSet<>();
    }

    /**
     * Get the Bluetooth device by its address.
     * Return null when empty address or Bluetooth is not supported.
     */
    public static BluetoothDevice getDefaultRemoteDevice(String deviceAddress) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // An empty address skips the lookup and gives null.
            if (adapter != null && !TextUtils.isEmpty(deviceAddress))
                return getRemoteDevice(adapter, deviceAddress);
        } catch (Throwable e) {
            logger.d("BluetoothUtils.getRemoteDevice(%s) failed for %s", deviceAddress, e.toString());
        }

        return null;
    }

    /**
     * Get the Bluetooth device by its address.
     * Return null when empty address or Bluetooth is not supported.
     */
    public static BluetoothDevice getRemoteDevice(BluetoothAdapter adapter, String deviceAddress) {
        try {
            // BluetoothAdapter.getRemoteDevice throws on a malformed address; the catch turns that
            // into null.
            if (adapter != null && !TextUtils.isEmpty(deviceAddress)) {
                return adapter.getRemoteDevice(deviceAddress);
            }
        } catch (Throwable e) {
            logger.d("BluetoothUtils.getRemoteDevice(.., %s) failed for %s", deviceAddress, e.toString());
        }

        return null;
    }

    /**
     * Get the Device name with its address.
     * Return empty string if none.
     */
    public static String getRemoteDeviceName(String deviceAddress) {
        return getDeviceName(BluetoothAdapter.getDefaultAdapter(), deviceAddress);
    }

    /**
     * Get device to get its name.
     */
    private static String getDeviceName(BluetoothAdapter adapter, String deviceAddress) {
        try {
            BluetoothDevice device = getRemoteDevice(adapter, deviceAddress);
            // A null device or a thrown error both give "", never null.
            return device != null ? device.getName() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Get the address of a device.
     */
    public static String getFormattedAddress(BluetoothDevice device) {
        if (device == null) return null;
        try {
            // Any error while reading or normalizing the address is printed and gives null.
            return StringUtils.normalize(device.getAddress());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get type of the device.
     */
    public static AddressType getAddressType(BluetoothDevice device) {
        if (device == null) return null;
        // DEVICE_TYPE_CLASSIC, DEVICE_TYPE_UNKNOWN and any other value fall through to SPP.
        switch (device.getType()) {
            case BluetoothDevice.DEVICE_TYPE_LE:
                return AddressType.BLE;
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                return AddressType.DUAL;
        }
        return AddressType.SPP;
    }

    private static AddressType typeOfName(String deviceName) {
        // LSPP folds into AddressType.SPP, and None gives null.
        switch (parseType(deviceName, true, null)) {
            case LSPP:
            case SPP:
                return AddressType.SPP;
            case BLE:
                return AddressType.BLE;
            case Dual:
                return AddressType.DUAL;
            case None:
            default:
                return null;
        }
    }

    public static PrinterAddress toPrinterAddress(BluetoothDevice device) {
        // Unlike findPrinters, the address here is device.getAddress() as returned, without
        // StringUtils.normalize.
        return typeOfDevice(device) == ConnectionType.None ? null : new PrinterAddress(device.getName(), device.getAddress(), typeOfName(device.getName()));
    }

    /**
     * Get the bond state with its address.
     *
     * @return {@link BluetoothDevice#getBondState()}
     */
    public static int getBondStateByAddress(String deviceAddress) {
        return getBondState(BluetoothAdapter.getDefaultAdapter(), deviceAddress);
    }

    /**
     * Get the bond state of a {@link BluetoothDevice}.
     *
     * @return {@link BluetoothDevice#getBondState()}
     */
    private static int getBondState(BluetoothAdapter adapter, String deviceAddress) {
        try {
            BluetoothDevice device = getRemoteDevice(adapter, deviceAddress);
            // A missing or unresolvable device reports BOND_NONE instead of failing.
            return device != null ? device.getBondState() : BluetoothDevice.BOND_NONE;
        } catch (Throwable e) {
            return BluetoothDevice.BOND_NONE;
        }
    }

    public static boolean createBondDevice(BluetoothDevice device) {
        try {
            // Reflection looks up the public no-argument createBond. A null device, a missing
            // method or a failed invoke is caught and gives false.
            Method createBondMethod = device.getClass().getMethod("createBond");
            return (Boolean) createBondMethod.invoke(device);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean setDevicePin(BluetoothDevice device, String devicePin) {
        // 转换成byte再设置PIN
        try {
            // A null PIN throws inside the try and gives false. The PIN is passed as its UTF-8
            // bytes.
            return setPinBytes(device, devicePin.getBytes("UTF-8"));
        } catch (Throwable e) {
        }
        return false;
    }

    private static boolean setPinBytes(BluetoothDevice device, byte[] devicePin) {
        // Same reflection pattern as createBondDevice, using the setPin(byte[]) overload.
        try {
            // 获得BluetoothDevice隐藏方法setPin()
            Method setPinMethod = device.getClass().getMethod("setPin", byte[].class);
            //调用setPin()
            return (Boolean) setPinMethod.invoke(device, new Object[]{devicePin});
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void closeSocket(BluetoothSocket socket) {
        // 确保关闭连接的时候输入输出流也被正常关闭
        if (socket != null) {
            try {
                // Each close sits in its own try, so a failure on the input stream does not stop
                // the output stream or the socket from being closed.
                socket.getInputStream().close();
            } catch (Throwable e) {
            }
            try {
                socket.getOutputStream().close();
            } catch (Throwable e) {
            }
            try {
                socket.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 停止搜索打印机
     */
    public static void cancelDiscoveryIfActive() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Cancels only while discovery is running. With no adapter it does nothing.
            if (adapter != null && adapter.isDiscovering())
                adapter.cancelDiscovery();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除型号后缀
     */
    public static String removeModelSuffix(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) return deviceName;
        // idx > 0 keeps a name that starts with '-'. Example: "ABC-D12345678" gives "ABC", "-X"
        // stays "-X", and "ABC" stays "ABC".
        int idx = deviceName.lastIndexOf('-');
        return idx > 0 ? deviceName.substring(0, idx) : deviceName;
    }

    /**
     * None means not a printer. parseType decides the others from the model code, except LSPP,
     * which comes from the resource name list.
     */
    public enum ConnectionType {
        None, // 不是打印机
        LSPP,
        SPP, BLE, Dual
    }

    /**
     * Set by loadFilterRules. True when any entry is '+' or unprefixed, which makes unlisted
     * prefixes unsupported.
     */
    private static boolean hasPositiveRules = false;
    /**
     * Prefix to allowed flag. It stays null until isSupportedSuffix first loads it.
     */
    private static HashMap<String, Boolean> filterRules = null;

    private static ConnectionType typeOfDevice(BluetoothDevice device) {
        // A null device is None without looking at a name.
        return device == null ? ConnectionType.None : parseType(device != null ? device.getName() : null, true, null);
    }

    public static ConnectionType isPrinterDevice(String deviceName) {
        return parseType(deviceName, true, null);
    }

    public static ConnectionType parseType(String deviceName, PrinterSettings settings) {
        return parseType(deviceName, true, settings);
    }

    /**
     * Steps, in order: shared name filter, LSPP list, model-code syntax, prefix, check character,
     * type range, then the settings decode. Failing a model test hands the name to
     * PrinterNameResolver.resolve. That gets the whole name before a model is cut out, and the
     * model after.
     */
    private static ConnectionType parseType(String deviceName, boolean fromBT, PrinterSettings settings) {
        // 名称过滤
        if (!nameFilter.accept(deviceName)) {
            // An empty or null name is rejected here, so later steps can call methods on
            // deviceName.
            return ConnectionType.None;
        }

        String suffix = "";
        // suffix is still "" here, so this tests the prefix table with an empty prefix.
        if (DzPrinter.isLsppEnabled() && isInLsppList(deviceName) && isSupportedSuffix(suffix)) {
            return ConnectionType.LSPP;
        }

        int idx = deviceName.lastIndexOf('-');
        // Needs a '-' after the first character and at least 8 characters after it. Example:
        // "P-1234567" has 7 after '-', so it is resolved by name.
        if (idx <= 0 || idx + 8 >= deviceName.length()) return PrinterNameResolver.resolve(deviceName, settings);

        String model = deviceName.substring(idx + 1);
        // The model is up to two capital letters, 4 or 5 digits, 2 or 3 digits or capitals, then 2
        // digits.
        if (!Pattern.matches("^[A-Z]{0,2}[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$", model)) return PrinterNameResolver.resolve(model, settings);

        // Taken before the prefix is removed, so any letter prefix makes b9 false. The checksum
        // then weighs character codes instead of digit values.
        boolean b9 = TextUtils.isDigitsOnly(model);
        int sum = 0;

        // Per the pattern, a non-digit at index 1 means two prefix letters. A digit there with a
        // letter at index 0 means one. Example: prefix "D" adds 'D' times 17 to sum.
        if (Character.isDigit(model.charAt(1))) {
            if (!Character.isDigit(model.charAt(0))) {
                suffix = model.substring(0, 1);
                sum += suffix.charAt(0) * 17;
                model = model.substring(1);
            }
        } else {
            suffix = model.substring(0, 2);
            sum += suffix.charAt(0) * 11 + suffix.charAt(1) * 13;
            model = model.substring(2);
        }

        // After the prefix goes, the model must still be 8 or more characters, and its prefix must
        // be allowed by isSupportedSuffix.
        if (model.length() < 8 || !isSupportedSuffix(suffix)) return PrinterNameResolver.resolve(model, settings);

        // 校验位：第4个字符
        if (!b9 || model.length() >= 9 || model.charAt(3) != '0') {
            // Lookup table indexed by the final sum mod 10. The character found must equal the
            // check character at model index 3.
            char[] numbers = "5682904137".toCharArray();
            // The prefix weight seeds the sum. Positions 0 to 2 weigh 2, 3 and 5, index 3 is
            // skipped, and later positions alternate 7 at even indexes and 9 at odd ones.
            int mod = sum % 10;
            if (b9) {
                // Example "12345678": 1*2+2*3+3*5 = 23, plus 5*7+6*9+7*7+8*9 = 210, giving 233, so
                // table index 3.
                mod += (model.charAt(0) - '0') * 2 + (model.charAt(1) - '0') * 3 + (model.charAt(2) - '0') * 5;
                for (int i = 4; i < model.length(); ++i) {
                    mod += (model.charAt(i) - '0') * ((i & 1) == 0 ? 7 : 9);
                }
            } else {
                // Non-digit models add raw char values, so '1' counts as 49, not 1.
                mod += model.charAt(0) * 2 + model.charAt(1) * 3 + model.charAt(2) * 5;
                for (int i = 4; i < model.length(); ++i) {
                    mod += model.charAt(i) * ((i & 1) == 0 ? 7 : 9);
                }
            }

            // The check is skipped only for an all-digit model of 8 characters whose index 3 is
            // '0'.
            if (numbers[mod % 10] != model.charAt(3)) return PrinterNameResolver.resolve(model, settings);
        }

        ConnectionType type;
        // Model indexes 1 and 2 are digits by the pattern. Example: "23" gives 23/20 = 1, so Dual.
        // 0 to 19 gives SPP, 40 to 59 gives BLE, and 60 and above are resolved by name.
        switch (Integer.parseInt(model.substring(1, 3)) / 20) {
            case 0:
                type = ConnectionType.SPP;
                break;
            case 1:
                type = ConnectionType.Dual;
                break;
            case 2:
                type = ConnectionType.BLE;
                break;
            default:
                return PrinterNameResolver.resolve(model, settings);
        }

        // 解析连接参数
        if (settings != null) {
            // Only a 9 or more character model with a digit at index 4 encodes settings.
            if (model.length() >= 9 && Character.isDigit(model.charAt(4))) {
                int p = model.charAt(4) - '0';

                // Example: digit '7' sets FLG_BITMAP, and 7 % 5 = 2 gives pause 203. Digits 0 to 4
                // clear the flag.
                if (p >= 5) {
                    settings.flags |= PrinterSettings.FLG_BITMAP;
                } else {
                    settings.flags &= ~PrinterSettings.FLG_BITMAP;
                }
                // Remainders 0 to 4 map to pauses 360, 180, 203, 300 and 600.
                switch (p % 5) {
                    case 0:
                        settings.pause = 360;
                        break;
                    case 1:
                        settings.pause = 180;
                        break;
                    case 2:
                        settings.pause = 203;
                        break;
                    case 3:
                        settings.pause = 300;
                        break;
                    case 4:
                        settings.pause = 600;
                        break;
                }
            } else {
                // Without an encoded digit, pause is 203 when there is no prefix and 300 when
                // there is one.
                settings.flags &= ~PrinterSettings.FLG_BITMAP;
                if (TextUtils.isEmpty(suffix)) {
                    settings.pause = 203;
                } else {
                    settings.pause = 300;
                }
            }
            // Written only on this path. Early returns leave settings as they were.
            settings.type = type;
            settings.suffix = suffix;
        }

        return type;
    }

    private static boolean isInLsppList(String deviceName) {
        // Filled once: entries are cleaned, trimmed, normalized and stored. The map is built
        // locally and published at the end.
        if (lsppNames == null) {
            synchronized (BluetoothUtils.class) {
                HashMap<String, Boolean> setLspp = new HashMap<>();
                String[] lspps = StringUtils.splitItems(ResourceUtils.getString(PrinterParams.lsppPrinterNames));
                if (lspps != null) {
                    for (String name : lspps) {
                        name = StringUtils.clean(name).trim();
                        if (!TextUtils.isEmpty(name))
                            setLspp.put(StringUtils.normalize(name), true);
                    }
                }
                lsppNames = setLspp;
            }
        }

        // The device name is normalized the same way as the stored keys.
        return lsppNames.containsKey(StringUtils.normalize(deviceName));
    }

    private static boolean isSupportedSuffix(String suffix) {
        // Loaded on first use from the supportedSuffixes resource. It is not reloaded later.
        if (filterRules == null) {
            loadFilterRules(ResourceUtils.getString(PrinterParams.supportedSuffixes));
        }

        // Example with rules "+A;-B": A is true, B is false, C is false because a positive rule
        // exists, and D or O is always true. With no rules, anything, even "", is accepted.
        if (filterRules.isEmpty()) {
            return true;
        } else if (TextUtils.isEmpty(suffix)) {
            return false;
        } else if ("D".equals(suffix) || "O".equals(suffix)) {
            return true;
        } else if (filterRules.containsKey(suffix)) {
            return filterRules.get(suffix);
        } else {
            // With only '-' rules, any prefix not listed is accepted.
            return !hasPositiveRules;
        }
    }

    private static synchronized void loadFilterRules(String str) {
        // Rules are normalized before storing, while isSupportedSuffix looks up the prefix
        // unchanged.
        HashMap<String, Boolean> filter = new HashMap<>();
        boolean positive = false;//读完再替换，其他线程不会看到一半的规则

        String[] lines = StringUtils.splitItems(str);
        if (lines != null) {
            for (String filterName : lines) {
                filterName = StringUtils.normalize(StringUtils.clean(filterName).trim());
                if (TextUtils.isEmpty(filterName)) {
                    continue;
                }

                // '-' marks a prefix as refused. '+' or no sign marks it allowed and sets
                // positive. A bare '+' or '-' is ignored.
                switch (filterName.charAt(0)) {
                    case '-':
                        filterName = filterName.substring(1).trim();
                        if (!TextUtils.isEmpty(filterName)) {
                            filter.put(filterName, false);
                        }
                        break;
                    case '+':
                        filterName = filterName.substring(1).trim();
                        if (!TextUtils.isEmpty(filterName)) {
                            filter.put(filterName, true);
                            positive = true;
                        }
                        break;
                    default:
                        filter.put(filterName, true);
                        positive = true;
                        break;
                }
            }
        }

        hasPositiveRules = positive;
        filterRules = filter;
    }

    public static boolean isPrinter(BluetoothDevice device) {
        return typeOfDevice(device) != ConnectionType.None;
    }

    public static boolean isPrinterName(String deviceName) {
        return parseType(deviceName, true, null) != ConnectionType.None;
    }

    public static PrinterAddress findPrinterAddress(String macAddressOrDeviceName) {
        // A null list or an empty argument gives null.
        List<PrinterAddress> all = IDzPrinter.Factory.getAllPrinters();
        PrinterAddress result = null;
        if (all != null && !TextUtils.isEmpty(macAddressOrDeviceName)) {
            // A ':' after the first character is read as a MAC address. The first case-insensitive
            // match is returned.
            if (macAddressOrDeviceName.indexOf(':') > 0) {
                for (PrinterAddress address : all) {
                    if (macAddressOrDeviceName.equalsIgnoreCase(address.macAddress)) {
                        return address;
                    }
                }
            } else {
                // 多个名称时，以最后一个匹配的名称为准
                for (String name : StringUtils.splitItems(macAddressOrDeviceName)) {
                    if (!TextUtils.isEmpty(name)) {
                        for (PrinterAddress address : all) {
                            // Matches the shown name or its form without the model suffix,
                            // ignoring case. The break keeps the first matching address for each
                            // name.
                            if (name.equalsIgnoreCase(address.shownName) || name.equalsIgnoreCase(removeModelSuffix(address.shownName))) {
                                result = address;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Public mutable parsing result that parseType fills in place.
     */
    public static final class PrinterSettings implements Cloneable {
        /**
         * Bit 12, value 4096. parseType sets or clears it.
         */
        public static final int FLG_BITMAP = 1 << 12;

        /**
         * isValid tests only this field, so defaults count as valid until marker is set to 0.
         */
        public short marker = -26215;
        public short reserved = 0;
        public ConnectionType type;

        public String pin = "0000";
        public String suffix;

        public int flags = 0;
        /**
         * ConfigValues.getInt is given 203 as its fallback. parseType overwrites this when the
         * name parses.
         */
        public int pause = ConfigValues.getInt(PrinterParams.defaultPause, 203);

        public PrinterSettings() {
            ConnectionType initialType = ConnectionType.None;
        }

        /**
         * Only marker is checked; the other fields play no part.
         */
        public final boolean isValid() {
            return marker != 0;
        }

        @Override
        public final Object clone() {
            return cloneSettings();
        }

        private PrinterSettings cloneSettings() {
            PrinterSettings result = null;
            try {
                // Object.clone makes a shallow copy, so the copy shares the same String and enum
                // references.
                result = (PrinterSettings) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    static final class NameFilter {
        /**
         * Names ending in '-D' or '-O' followed by the model-code layout. Unlike parseType, no
         * other prefix letters are allowed here.
         */
        private static Pattern dPattern = Pattern.compile(".*-D[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$");
        private static Pattern oPattern = Pattern.compile(".*-O[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$");

        // 不含正则表达式包含的名称
        private List<String> includeNames = new ArrayList<>();
        private List<String> excludeNames = new ArrayList<>();

        // 包含正则表达式包含的名称
        private List<Pattern> includePatterns = new ArrayList<>();
        private List<Pattern> excludePatterns = new ArrayList<>();

        /**
         * When false, O-pattern names are judged by the rules like any other name.
         */
        private boolean allowOptional;

        /**
         * 默认同时接受D和O模式的设备
         */
        NameFilter(String str) {
            this(str, true);
        }

        /**
         * @param allowOptional 是否同时接受O模式设备
         */
        NameFilter(String str, boolean allowOptional) {
            this.allowOptional = allowOptional;
            // Entries split on ';'. A leading '+' includes and '-' excludes. A sign with nothing
            // after it is skipped, and an unsigned entry includes.
            String[] tempArray = StringUtils.split(str, ';');
            if (tempArray != null && tempArray.length > 0) {
                for (String name : tempArray) {
                    name = StringUtils.clean(name).trim();
                    if (TextUtils.isEmpty(name)) continue;
                    boolean isInclude;
                    switch (name.charAt(0)) {
                        case '+':
                            isInclude = true;
                            name = name.substring(1).trim();
                            if (name.isEmpty()) continue; // 跳过
                            break;
                        case '-':
                            isInclude = false;
                            name = name.substring(1).trim();
                            if (name.isEmpty()) continue; // 跳过
                            break;
                        default:
                            isInclude = true;
                            break;
                    }

                    // 检测名称过滤器中是否遇到正则表达式
                    if (StringUtils.indexOfAny(name, "()[]{},^$\\/*?") >= 0) {
                        // An entry with any regex character is compiled. A bad pattern is printed
                        // and dropped, not kept as a plain name.
                        try {
                            (isInclude ? includePatterns : excludePatterns).add(Pattern.compile(name));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        (isInclude ? includeNames : excludeNames).add(name);
                    }
                }
            }
        }

        /**
         * Each rule is tried on the name without its model suffix and on the full name. Any
         * exclude match wins over every include rule.
         */
        final boolean accept(String deviceName) {
            if (TextUtils.isEmpty(deviceName)) {
                return false;
            }

            // D/O型号的设备直接接受
            if (deviceName.indexOf("-D") > 0 && dPattern.matcher(deviceName).matches()) {
                // D-pattern names, and O-pattern names when allowed, are accepted before any
                // exclude rule is tried.
                return true;
            } else if (allowOptional && deviceName.indexOf("-O") > 0 && oPattern.matcher(deviceName).matches()) {
                return true;
            }

            // Example: "ABC-X1" is also tested as "ABC".
            String displayName = removeModelSuffix(deviceName);

            // 优先拒绝不想要的设备
            for (String name : excludeNames) {
                // Matching is done by StringUtils.matchName, with the rule first and the name
                // second.
                if (StringUtils.matchName(name, displayName)) {
                    return false;
                }
                if (StringUtils.matchName(name, deviceName)) {
                    return false;
                }
            }

            for (Pattern pattern : excludePatterns) {
                if (pattern.matcher(displayName).matches()) {
                    return false;
                }
                if (pattern.matcher(deviceName).matches()) {
                    return false;
                }
            }

            // 然后检查是否打印机
            for (String name : includeNames) {
                // Plain include names are tried before include patterns; either match accepts.
                if (StringUtils.matchName(name, displayName)) {
                    return true;
                }
                if (StringUtils.matchName(name, deviceName)) {
                    return true;
                }
            }

            for (Pattern pattern : includePatterns) {
                if (pattern.matcher(displayName).matches()) {
                    return true;
                }
                if (pattern.matcher(deviceName).matches()) {
                    return true;
                }
            }

            // A filter with only excludes, or with no rules at all, accepts any name not excluded.
            // Once an include rule exists, unmatched names are rejected.
            return includeNames.isEmpty() && includePatterns.isEmpty();
        }
    }
}
