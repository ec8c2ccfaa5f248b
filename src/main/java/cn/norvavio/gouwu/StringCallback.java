/*
 * Declares a single callback that receives one String result.
 */
package cn.norvavio.gouwu;

public interface StringCallback {
    void onResult(String result);
}
