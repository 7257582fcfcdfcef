/*
 * Supplies GUI captions by passing each id to RmiTool.getCaption.
 */
package monitor1.snmpm;

import santak.snmpm.gui.GuiTool;

public class CaptionImp implements GuiTool.Caption {
    public String getCaption(String id) {
        return RmiTool.getCaption(id);
    }
}
