package monitor1.snmpm;

import santak.snmpm.io.SearchIO;

/**
 * Nothing searches for cards in this program: the cards are those of SNMPCFG.CSV.
 */
public class WinpSearchIO implements SearchIO {
}
