/*
 * Dialog whose window is pinned to the bottom and stretched to full width. Its height can come
 * from the content or be set directly.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog that sits at the bottom of the screen across its whole width, as a sheet.
 */
public class SheetDialog extends AppCompatDialog {

    public SheetDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setSheetView(View view) {
        setContentView(view);
        // Width is set to full again, while the height the window already has is kept.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getAttributes().height);
    }

    public void setSheetHeight(int height) {
        // Height is in pixels or a LayoutParams constant such as WRAP_CONTENT.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public void cancelSheet() {
        cancel();
    }
}
