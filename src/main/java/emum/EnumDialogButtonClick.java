/*
 * Names the three ways a dialog can end; each is passed on as its ordinal.
 */
package emum;

public enum EnumDialogButtonClick {
    YES, NO, DISMISS;

    /**
     * YES is 0, NO is 1 and DISMISS is 2, so reordering the constants changes these numbers.
     */
    public int getButtonClicked() {
        return ordinal();
    }
}
