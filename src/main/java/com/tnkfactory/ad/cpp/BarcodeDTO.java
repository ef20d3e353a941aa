/*
 * Serializable so it can travel as an Intent extra. productImage holds encoded image bytes, which
 * BarcodeActivity decodes when they are non-null.
 */
package com.tnkfactory.ad.cpp;

import java.io.Serializable;

/**
 * A barcode coupon handed to BarcodeActivity.
 */
public class BarcodeDTO implements Serializable {
	public String barcodeNumber;
	public String productName;
	public String productDesc;
	public String providerName;
	public String expireDate;
	public byte[] productImage;
}
