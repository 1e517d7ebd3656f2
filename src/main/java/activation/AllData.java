/*
 * Holds the product strings that the About dialog and its tests read.
 */
package activation;

public class AllData {

    /**
     * None of these fields is final, so any code can reassign them at run time, as the tests do.
     */
    public static String messageboxtitle = "Example Product";
    public static String brand = "Example";
    public static String copyRightName = "Copyright 2026 Example Vendor Company. All rights reserved.";
    public static String websiteurl = "https://www.vendor.example";
    public static String salemailid = "sales@vendor.example";
    public static String buyurl = "https://www.vendor.example/buy";
}
