#!/bin/bash
# 构建资源：解压 aar（类放进 target/classes），用 Debian 的 aapt 生成 R.java 和资源包，
# 并写出 Robolectric 读取的 test_config.properties。由 pom.xml 在 generate-sources 阶段调用。
set -e
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=()
PKGS=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    fi
    if [ -d "$d/res" ]; then
        # aapt v1 不认识 <id name="x"/>
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.jiayin.myapplication
EOF
