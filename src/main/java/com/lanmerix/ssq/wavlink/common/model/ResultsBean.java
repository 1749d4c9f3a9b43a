/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.lanmerix.ssq.wavlink.common.model;

public class ResultsBean {
}
