package cn.admobiletop.adsuyi.ad.entity;

/**
 * Stand-in for the ADSuyi SDK's ad size (not served by any registry): width and height in pixels.
 */
public class ADSuyiAdSize {

    public final int width;
    public final int height;

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
