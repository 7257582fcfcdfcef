/*
 * Answers the product's platform check by delegating to RmiTool.isWin.
 */
package monitor1.snmpm;

import santak.snmpm.api.Product;

public class ConfigImp implements Product.Config {
    public boolean isWin() {
        return RmiTool.isWin();
    }
}
