/* Stand-in for AppLovin's AppLovinSdkConfiguration: no network; the value the init callback hands on (the code reads nothing from it). */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
