/*
 * Gson target holding a JSON error flag and a results list.
 */
package com.lanmerix.ssq.wavlink.common.model;

import java.util.List;

//{"error":false,"results":[]}
public class CategoryResult<T> {
    public boolean error;
    public List<T> results;
}
