/*
 * Records one stroke as an ordered list of PointInfo positions, tagged with a LineType that is
 * fixed at construction. addPoint appends in call order, and getPointList returns the live list.
 */
package com.example.tripggroup.apicloud.CustomView;

import java.util.ArrayList;
import java.util.List;

public class LineInfo {
    private List<PointInfo> pointList = new ArrayList<>();

    public enum LineType{
        NormalLine,
        MosaicLine
    }

    private LineType lineType;

    public LineInfo(LineType lineType) {
        this.lineType = lineType;
    }

    public void addPoint(PointInfo pointInfo) {
        pointList.add(pointInfo);
    }

    public List<PointInfo> getPointList() {
        return pointList;
    }

    public LineType getLineType() {
        return lineType;
    }
}
