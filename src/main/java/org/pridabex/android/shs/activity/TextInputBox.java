/*
 * Shows a text field with an OK button; OK hands the entered text back to the caller under
 * Constant.NAME_KEY with RESULT_OK and closes the activity.
 */
package org.pridabex.android.shs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.R;

public class TextInputBox extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_input_box);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DITHER,   
                WindowManager.LayoutParams.FLAG_DITHER);
		findViewById(R.id.BtnOk).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String name = ((TextView)findViewById(R.id.TIB_Text)).getText().toString();
				// Empty text is ignored, so the box stays open and sets no result until something
				// is typed.
				if(name.length() > 0){
					intent.putExtra(Constant.NAME_KEY, name);
					setResult(RESULT_OK, intent);
					finish();
				}
			}});
	}
}
