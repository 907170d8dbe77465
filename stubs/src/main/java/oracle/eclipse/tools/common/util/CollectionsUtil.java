/* Stand-in for oracle.eclipse.tools.common.util (README). */
package oracle.eclipse.tools.common.util;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionsUtil {

    @SafeVarargs
    public static <T> Set<T> set(T... items) {
        return new LinkedHashSet<T>(Arrays.asList(items));
    }
}
