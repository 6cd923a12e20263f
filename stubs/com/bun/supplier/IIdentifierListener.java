/*
 * Stand-in for the MSA OAID SDK's result callback (com.bun.supplier), not the real library.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
