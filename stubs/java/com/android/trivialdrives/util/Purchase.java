/* Stand-in for TrivialDrive's purchase record. */
package com.android.trivialdrives.util;

public class Purchase {
}
