// Stand-in for Crashlytics under its short name: the crash-reporting kit handed to Fabric.
package com.b.a;

public class a_2 {
}
