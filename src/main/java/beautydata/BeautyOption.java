package beautydata;

/**
 * A category tab of the beauty panel.
 */
public class BeautyOption {
    public String name;

    public BeautyOption(String name) {
        this.name = name;
    }
}
