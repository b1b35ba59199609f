/*
 * Forwards each candidate point that the ZXing decoder reports during a scan to the scan view,
 * which collects it through addPossibleResultPoint.
 */
package com.obrazo.driver.ercode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback
{
    // 扫描框
    private final ErcodeScanView viewfinderView;

    public ViewfinderResultPointCallback(ErcodeScanView viewfinderView)
    {
        this.viewfinderView = viewfinderView;
    }

    public void foundPossibleResultPoint(ResultPoint point)
    {
        viewfinderView.addPossibleResultPoint(point);// 发现可疑点
    }

}
