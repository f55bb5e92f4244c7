package cn.admobiletop.adsuyi.ad.data;

/**
 * Stand-in for the ADSuyi SDK's ad info (not served by any registry): the ad an event is about.
 */
public class ADSuyiAdInfo {
}
