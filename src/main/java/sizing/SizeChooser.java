package sizing;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks a camera size from the supported ones.
 */
public class SizeChooser {

    /**
     * The size nearest to width x height (sides compared one by one); an exact match wins.
     */
    public static Camera.Size chooseSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int distance = Math.abs(size.width - width) + Math.abs(size.height - height);
            if (distance < bestDistance) {
                best = size;
                bestDistance = distance;
            }
        }
        return best;
    }
}
