// Stand-in for JEI 19 JeiPlugin, not served by a reachable registry.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {}
