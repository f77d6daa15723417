package permissions;

import java.util.List;

/**
 * Hears the permissions a request ended with: the granted ones, or the denied ones.
 */
public interface PermissionListener {
    void onResult(List<String> permissions);
}
