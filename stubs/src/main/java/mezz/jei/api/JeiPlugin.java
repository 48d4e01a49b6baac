// Stand-in for JEI 19 JeiPlugin: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
