/*
 * Stand-in for the PasscodeView library, which no registry serves: a numeric PIN field whose
 * getText() gives what was typed.
 */
package online.devliving.passcodeview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasscodeView extends EditText {

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
