package beautyutil;

import android.content.Context;

/**
 * The beauty panel's numbers: two-way items show -100 to 100 on a 0 to 100 seek bar.
 */
public class BeautyValueUtil {

    public static int progressToValue(int progress) {
        return progress * 2 - 100;
    }

    public static int valueToProgress(int value) {
        return (value + 100) / 2;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
