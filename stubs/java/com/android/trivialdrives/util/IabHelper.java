/* Stand-in for TrivialDrive's in-app billing helper. */
package com.android.trivialdrives.util;

public class IabHelper {
}
