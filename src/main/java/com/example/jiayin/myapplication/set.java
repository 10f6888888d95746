/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.jiayin.myapplication;

public class set {
}
