/*
 * Declares the one app event a backend handles: hiding the logo.
 */
package com.calsanex.sdk_module_i;

public interface IApp {
    void OnHideLogo();
}
