/*
 * Shows a barcode coupon passed in the launching Intent. onCreate reads a BarcodeDTO from the
 * extra, fills the text views and the optional product image, and then draws the number as a
 * CODE_128 bitmap through drawBarcode. Last, it shows the close icon and makes the close control
 * finish the activity.
 */
package com.tnkfactory.ad.cpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import res.LayoutResources;
import res.ViewResources;

/**
 * A barcode coupon: the product's image, name, description, provider and expiry date, the number
 * and its CODE_128 barcode.
 */
public class BarcodeActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.com_tnk_cpp_barcode_layout);
		// The launcher must put a BarcodeDTO under this exact key, since the fields below are read
		// from it directly.
		BarcodeDTO dto = (BarcodeDTO) getIntent().getSerializableExtra("EXTRA_0000001");

		// The image is optional; with no bytes the view keeps whatever the layout gives it.
		if (dto.productImage != null) {
			((ImageView) findViewById(ViewResources.barcode_product_image))
					.setImageBitmap(BitmapFactory.decodeByteArray(dto.productImage, 0, dto.productImage.length));
		}
		((TextView) findViewById(ViewResources.barcode_product_name)).setText(dto.productName);
		((TextView) findViewById(ViewResources.barcode_product_desc)).setText(dto.productDesc);
		((TextView) findViewById(ViewResources.barcode_provider)).setText(dto.providerName);
		((TextView) findViewById(ViewResources.barcode_expire_date)).setText(dto.expireDate);
		((TextView) findViewById(ViewResources.barcode_number)).setText(dto.barcodeNumber);
		// If the encoder rejects the number, the only effect is that the barcode image stays
		// unset; the texts above are already shown.
		try {
			((ImageView) findViewById(ViewResources.barcode_image)).setImageBitmap(drawBarcode(dto.barcodeNumber));
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		findViewById(ViewResources.iv_close_tnk).setVisibility(View.VISIBLE);
		findViewById(ViewResources.v_close_tnk).setOnClickListener(v -> finish());
	}

	private static Bitmap drawBarcode(String number) throws WriterException {
		// Requests 600 by 160, but the matrix can come back wider when the code needs more room,
		// so the width and height are read back from it.
		BitMatrix matrix = new Code128Writer().encode(number, BarcodeFormat.CODE_128, 600, 160);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major order: pixel (x, y) goes to index y*width + x, so with width 600 the
				// pixel at x 5, y 2 is index 1205.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
