// Stand-in for AndEngine: StringInputDialogBuilder; an AlertDialog with an EditText. OK hands the typed text, even an
// empty one, to the callback; Cancel or backing out calls the cancel listener.
package org.andengine.ui.dialog;

import org.andengine.util.call.Callback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class StringInputDialogBuilder {
	private final Context context;
	private final int titleResID;
	private final int messageResID;
	private final int iconResID;
	private final Callback<String> callback;
	private final DialogInterface.OnCancelListener onCancelListener;

	/**
	 * pErrorResID is ignored; AndEngine shows it only if parsing the text fails, which a plain
	 * string never does.
	 */
	public StringInputDialogBuilder(Context pContext, int pTitleResID, int pMessageResID, int pErrorResID,
			int pIconResID, Callback<String> pSuccessCallback, DialogInterface.OnCancelListener pOnCancelListener) {
		context = pContext;
		titleResID = pTitleResID;
		messageResID = pMessageResID;
		iconResID = pIconResID;
		callback = pSuccessCallback;
		onCancelListener = pOnCancelListener;
	}

	public Dialog create() {
		final EditText editText = new EditText(context);
		return new AlertDialog.Builder(context)
				.setTitle(titleResID)
				.setMessage(messageResID)
				.setIcon(iconResID)
				.setView(editText)
				.setOnCancelListener(onCancelListener)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface pDialog, int pWhich) {
						callback.onCallback(editText.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface pDialog, int pWhich) {
						pDialog.cancel();
					}
				})
				.create();
	}
}
