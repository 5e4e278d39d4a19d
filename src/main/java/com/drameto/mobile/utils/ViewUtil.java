/*
 * Holds two unrelated roles. Static helpers cap an EditText's length and keep an optional
 * remaining-count label and an optional button in step with it. A zxing Reader tries a list of
 * format-specific readers in turn. setHints rebuilds that list from a hint map, both decode
 * overloads call it first, and decodeWithState builds it only when none exists, so later calls
 * reuse the same readers. decodeInternal returns the first successful result and throws
 * NotFoundException when every reader fails.
 */
package com.drameto.mobile.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.Map;
import java.util.Vector;

public class ViewUtil implements Reader{
	
	/**
	 * An ordered list that decodeInternal tries front to back. It stays null until setHints runs.
	 */
	private Vector readers;
	private Map hints;
	
	private Result decodeInternal(BinaryBitmap image) throws NotFoundException {
		int size = this.readers.size();
		for (int i = 0; i < size; i++) {
			Reader reader = (Reader) this.readers.elementAt(i);
			try {
				// Each reader receives the stored hints, and the loop stops at the first reader
				// that does not throw.
				return reader.decode(image, this.hints);
			} catch (ReaderException e) {
				// try the next reader
			}
		}
		throw NotFoundException.getNotFoundInstance();
	}

	public static void textChanged(final EditText text, final int sum) {

		text.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if(text.length()>sum){
							// Deleting inside onTextChanged fires the watcher again, but the
							// second pass sees length equal to sum and stops. For example, pasting
							// 15 characters with sum 10 removes characters 10 to 14.
							text.getText().delete(sum, text.length());
						}
		
					}
					
					public void beforeTextChanged(CharSequence

					s, int start, int count, int after) {

					}
					
					public void afterTextChanged(Editable s) { }
				});

	}

	public static void textChanged(final EditText text, final int i, final TextView view, final TextView button) {
		final int limit = 30;
		// This first pass sets the label before any typing: 12 characters show "18" in grey. At
		// exactly 30 characters the delete removes nothing, and the label shows 0 in red. The
		// button is not touched until the first text change.
		if(view != null){
			if(text.length()>=30){
				text.getText().delete(30, text.length());
				view.setText(0+"");
				view.setTextColor(Color.parseColor("#ff0000"));
			} else {
				view.setText((limit-text.length())+"");
				view.setTextColor(Color.parseColor("#b3b2b2"));
			}
		}
		text.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count){
						if(view != null){
							if(text.length()>=limit){
								text.getText().delete(limit, text.length());
								view.setText((limit-text.length())+"");
								view.setTextColor(Color.parseColor("#ff0000"));
							} else {
								view.setText((limit-text.length())+"");
								view.setTextColor(Color.parseColor("#b3b2b2"));
							}
						}
						if(button != null){
							// An empty field disables the button, and any text enables it.
							if(text.length()==0){
								button.setEnabled(false);
								button.setTextColor(Color.parseColor("#38ffffff"));
							}else{
								button.setEnabled(true);
								button.setTextColor(Color.parseColor("#ffffff"));
							}
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					
					@Override
					public void afterTextChanged(Editable s) {}
				});
	}

	@Override
	public Result decode(BinaryBitmap image, Map hints)
			throws NotFoundException {
		// Each call rebuilds the reader list from the given hints.
		setHints(hints);
		return decodeInternal(image);
	}

	/**
	 * Without hints the default reader set is built for this call.
	 */
	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException {
		setHints(null);
		return decodeInternal(image);
	}

	public Result decodeWithState(BinaryBitmap image) throws NotFoundException {
		if (this.readers == null)
			setHints(null);
		// Reuses the existing readers across calls and builds the default set only on the first
		// call.
		return decodeInternal(image);
	}

	@Override
	public void reset() {
		// Requires readers to be built first, through a decode call or setHints, or readers.size()
		// throws NullPointerException.
		int size = this.readers.size();
		for (int i = 0; i < size; i++)
			((Reader) this.readers.elementAt(i)).reset();
	}

	public void setHints(Map hints) {
		this.hints = hints;
		// TRY_HARDER changes only the order: the one-dimensional reader goes last, so the
		// two-dimensional readers are tried before it.
		boolean tryHarder = (hints != null)
				&& (hints.containsKey(DecodeHintType.TRY_HARDER));

		Vector formats = hints == null ? null
				: (Vector) hints.get(DecodeHintType.POSSIBLE_FORMATS);

		this.readers = new Vector();
		if (formats != null) {
			boolean addOneDReader = (formats.contains(BarcodeFormat.UPC_A)) || (formats.contains(BarcodeFormat.UPC_E))
					|| (formats.contains(BarcodeFormat.EAN_13)) || (formats.contains(BarcodeFormat.EAN_8))
					|| (formats.contains(BarcodeFormat.CODE_39)) || (formats.contains(BarcodeFormat.CODE_93))
					|| (formats.contains(BarcodeFormat.CODE_128))	|| (formats.contains(BarcodeFormat.ITF))
					|| (formats.contains(BarcodeFormat.RSS_14)) || (formats.contains(BarcodeFormat.RSS_EXPANDED));

			if ((addOneDReader) && (!tryHarder))
				this.readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));

			if (formats.contains(BarcodeFormat.QR_CODE))
				this.readers.addElement(new com.google.zxing.qrcode.QRCodeReader());

			if (formats.contains(BarcodeFormat.DATA_MATRIX))
				this.readers.addElement(new com.google.zxing.datamatrix.DataMatrixReader());

			if (formats.contains(BarcodeFormat.PDF_417))
				this.readers.addElement(new com.google.zxing.pdf417.PDF417Reader());

			if ((addOneDReader) && (tryHarder)) {
				this.readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
			}
		}

		// This also covers a format hint list that names none of the handled formats. For example,
		// POSSIBLE_FORMATS holding only QR_CODE yields just a QRCodeReader, while null hints yield
		// the one-dimensional, QR and Data Matrix readers.
		if (this.readers.isEmpty()) {
			if (!tryHarder) {
				this.readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
			}

			this.readers.addElement(new com.google.zxing.qrcode.QRCodeReader());
			this.readers.addElement(new com.google.zxing.datamatrix.DataMatrixReader());

			if (tryHarder)
				this.readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
		}
	}

}
