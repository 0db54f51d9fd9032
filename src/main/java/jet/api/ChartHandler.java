/*
 * Builds report chart platforms and attaches legend, coordinate paper and label children to them.
 * The smaller create overloads forward, directly or through one another, to the eleven-argument
 * create; two of them first wrap a single value field in a one-element array. The full create sets
 * the data source, chart type, grouping fields and values. When legend or label information is
 * given, it also adds and positions those children. addLegend and createTitleLabels work on a
 * platform that already exists: addLegend reads the platform's primary type to pick a paper class,
 * so that type must be set first, and createTitleLabels sizes each title from its measured text
 * bounds. All geometry is computed as integer fractions of the platform's size, so results
 * truncate.
 */
package jet.api;

import chart.data.ChartTypeInfo;
import chart.util.ChartRenderTools;

import guitools.toolkit.Unit;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

import jet.report.JetRptChart2DCoordinatepaper;
import jet.report.JetRptChartCoordinatepaper;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDataSource;

public class ChartHandler
{

    private final int defaultLayout = 3;

    public ChartHandler()
    {
    }

    /**
     * Wraps sValues in a one-element array, so a null sValues still yields one category entry and
     * one null value in the full create.
     */
    JetRptChartPlatform create(JetRptDataSource datasource, String sPaperName,
            int nChartType, String sCategory, String sSeries, String sValues,
            ChartLegendInfo legendInfo, ChartLabelInfo labelInfo,
            boolean bDetail)
    {
        String sValues2[] = new String[1];
        sValues2[0] = sValues;
        return create(datasource, sPaperName, nChartType, sCategory, sSeries,
                sValues2, legendInfo, labelInfo, bDetail);
    }

    /**
     * Wraps the single value field and goes through the array overload below, which fixes detail
     * to true.
     */
    JetRptChartPlatform create(JetRptDataSource datasource, int nChartType,
            String sCategory, String sSeries, String sValues)
    {
        String sValues2[] = new String[1];
        sValues2[0] = sValues;
        return create(datasource, nChartType, sCategory, sSeries, sValues2);
    }

    /**
     * Detail is fixed to true here, so catGroup receives "1".
     */
    JetRptChartPlatform create(JetRptDataSource datasource, int nChartType,
            String sCategory, String sSeries, String sValues2[])
    {
        return create(datasource, null, nChartType, sCategory, sSeries,
                sValues2, null, null, true);
    }

    /**
     * Same route as the overload above, but the caller chooses the detail flag.
     */
    JetRptChartPlatform create(JetRptDataSource datasource, int nChartType,
            String sCategory, String sSeries, String sValues2[], boolean bDetail)
    {
        return create(datasource, null, nChartType, sCategory, sSeries,
                sValues2, null, null, bDetail);
    }

    /**
     * Enters the full create as a non-combo chart with combo type -1 and null legend and label
     * information, so only the platform, its data source, type, groups and values are set.
     */
    JetRptChartPlatform create(JetRptDataSource datasource, String sPaperName,
            int nChartType, String sCategory, String sSeries, String sValues2[],
            ChartLegendInfo legendInfo, ChartLabelInfo labelInfo,
            boolean bDetail)
    {
        return create(datasource,
                null,
                false,
                nChartType,
                -1,
                sCategory,
                sSeries,
                sValues2,
                null,
                null,
                bDetail);
    }

    /**
     * A null sValues2 throws NullPointerException in the first loop. Children are added in the
     * order legend, paper, then head, left and foot labels. The paper is created only inside the
     * legend branch, so a chart built without legend information gets no coordinate paper from
     * this method.
     */
    JetRptChartPlatform create(JetRptDataSource datasource, String sPaperName,
            boolean bCombo, int nChartType, int nComboType, String sCategory,
            String sSeries, String sValues2[], ChartLegendInfo legendInfo,
            ChartLabelInfo labelInfo, boolean bDetail)
    {
        JetRptChartPlatform platform = new JetRptChartPlatform();
        platform.setEditable();
        platform.dataSource.setObject(datasource);
        // Only the combo path writes secondType; nComboType has no effect when bCombo is false.
        if (bCombo)
        {
            platform.isCombo.set(true);
            platform.primaryType.set(new Integer(nChartType));
            platform.secondType.set(new Integer(nComboType));
        } else
        {
            platform.isCombo.set(false);
            platform.primaryType.set(new Integer(nChartType));
        }
        // catGroup receives the string "1" or "0" rather than a boolean.
        if (bDetail)
            platform.catGroup.add("1");
        else
            platform.catGroup.add("0");
        // One category entry is added per value field: with values {"Sales","Cost"}, group1
        // receives sCategory twice, matching the two entries later placed in the value vector.
        for (int i = 0; i < sValues2.length; i++)
            platform.group1.add(sCategory);

        // A null or empty series leaves group2 untouched.
        if (sSeries != null && sSeries.length() > 0)
            platform.group2.set(sSeries);

        Vector vecValues = new Vector();
        for (int i = 0; i < sValues2.length; i++)
            vecValues.add(sValues2[i]);

        platform.value.set(vecValues);
        if (legendInfo != null)
        {
            JetRptChartLegend legend = new JetRptChartLegend();
            legend.setEditable();
            platform.add(legend);
            if (legendInfo != null)
            {
                legend.showlegend.set(legendInfo.visible);
                // layoutName turns codes 0 to 4 into Auto, Top, Right, Bottom and Left; any other
                // code stores null.
                legend.layout.set(layoutName(legendInfo.layout));
                legend.iNX = -1;
                legend.iNY = -1;
                legend.iNHeight = -1;
                legend.iNWidth = -1;
                // A null or empty name keeps the legend's default instance name.
                if (legendInfo.name != null && legendInfo.name.length() != 0)
                    legend.setInstName(legendInfo.name);
            }
            JetRptChartCoordinatepaper coordinatepaper = null;
            JetRptChart2DCoordinatepaper chart2dpaper = null;
            // The chart type's effect value decides the paper class: 4096 selects the paper that
            // also carries a z scale and perspective, and any other value selects the
            // two-dimensional paper.
            if (ChartTypeInfo.getEffect(nChartType) == 4096)
            {
                coordinatepaper = new JetRptChartCoordinatepaper();
                coordinatepaper.setEditable();
                platform.add(coordinatepaper);
                // Geometry and scales are set only when a paper name is given; otherwise the paper
                // keeps its defaults. The paper takes the central three quarters: for an 800 by
                // 600 platform, x=100, y=75, width 600, height 450.
                if (sPaperName != null && sPaperName.length() != 0)
                {
                    coordinatepaper.setInstName(sPaperName);
                    coordinatepaper.x.set(platform.width.get() / 8);
                    coordinatepaper.y.set(platform.height.get() / 8);
                    coordinatepaper.width.set(platform.width.get() * 3 / 4);
                    coordinatepaper.height.set(platform.height.get() * 3 / 4);
                    coordinatepaper.xscale.set(100);
                    coordinatepaper.yscale.set(100);
                    coordinatepaper.zscale.set(100);
                    coordinatepaper.perspective.set(10000);
                }
            } else
            {

                // Gets the same placement as the branch above, without z scale and perspective.
                chart2dpaper = new JetRptChart2DCoordinatepaper();
                chart2dpaper.setEditable();
                platform.add(chart2dpaper);
                if (sPaperName != null && sPaperName.length() != 0)
                {
                    chart2dpaper.setInstName(sPaperName);
                    chart2dpaper.x.set(platform.width.get() / 8);
                    chart2dpaper.y.set(platform.height.get() / 8);
                    chart2dpaper.width.set(platform.width.get() * 3 / 4);
                    chart2dpaper.height.set(platform.height.get() * 3 / 4);
                    chart2dpaper.xscale.set(100);
                    chart2dpaper.yscale.set(100);
                }
            }
        }
        // All three labels are added whenever labelInfo is non-null, each with a fixed location,
        // even if its text is null; bounds are assigned only to labels that have text.
        if (labelInfo != null)
        {
            JetRptChartLabel label = new JetRptChartLabel();
            label.setEditable();
            label.location.set("HeadNote");
            platform.add(label);
            if (labelInfo != null)
            {
                if (labelInfo.titleText != null)
                {
                    // The head note spans the full width across the top sixteenth: with iNHeight
                    // 1600 it covers rows 0 to 100.
                    label.text.set(labelInfo.titleText);
                    label.iNX = 0;
                    label.iNY = 0;
                    label.iNWidth = platform.iNWidth;
                    label.iNHeight = platform.iNHeight / 16;
                }
                if (labelInfo.headName != null
                        && labelInfo.headName.length() != 0)
                    label.setInstName(labelInfo.headName);
            }
            JetRptChartLabel label_leftnote = new JetRptChartLabel();
            label_leftnote.setEditable();
            label_leftnote.location.set("LeftNote");
            platform.add(label_leftnote);
            if (labelInfo != null)
            {
                if (labelInfo.leftText != null)
                {
                    // The left note runs from under the head note down to the foot note: with
                    // iNHeight 1600 it starts at 100 and is 1400 tall, and it is one sixteenth of
                    // iNWidth wide.
                    label_leftnote.text.set(labelInfo.leftText);
                    label_leftnote.iNX = 0;
                    label_leftnote.iNY = platform.iNHeight / 16;
                    label_leftnote.iNWidth = platform.iNWidth / 16;
                    label_leftnote.iNHeight = platform.iNHeight * 7 / 8;
                }
                if (labelInfo.leftName != null
                        && labelInfo.leftName.length() != 0)
                    label_leftnote.setInstName(labelInfo.leftName);
            }
            JetRptChartLabel label_footnote = new JetRptChartLabel();
            label_footnote.setEditable();
            label_footnote.location.set("FootNote");
            platform.add(label_footnote);
            if (labelInfo != null)
            {
                if (labelInfo.bottomText != null)
                {
                    // The foot note fills the last sixteenth: with iNHeight 1600, y=1500 and
                    // height 100, so the three notes together cover the full height.
                    label_footnote.text.set(labelInfo.bottomText);
                    label_footnote.iNX = 0;
                    label_footnote.iNY = platform.iNHeight * 15 / 16;
                    label_footnote.iNWidth = platform.iNWidth;
                    label_footnote.iNHeight = platform.iNHeight / 16;
                }
                if (labelInfo.bottomName != null
                        && labelInfo.bottomName.length() != 0)
                    label_footnote.setInstName(labelInfo.bottomName);
            }
        }
        return platform;
    }

    /**
     * Adds a legend to an existing platform, plus a coordinate paper when legendInfo is given, and
     * returns the same platform. The paper class follows platform.primaryType, so that must
     * already hold a type.
     */
    JetRptChartPlatform addLegend(JetRptChartPlatform platform,
            ChartLegendInfo legendInfo, String sPaperName)
    {
        JetRptChartLegend legend = new JetRptChartLegend();
        legend.setEditable();
        platform.add(legend);
        if (legendInfo != null)
        {
            legend.showlegend.set(legendInfo.visible);
            legend.layout.set(layoutName(legendInfo.layout));
            legend.iNX = -1;
            legend.iNY = -1;
            legend.iNHeight = -1;
            legend.iNWidth = -1;
            if (legendInfo.name != null && legendInfo.name.length() != 0)
                legend.setInstName(legendInfo.name);
            JetRptChartCoordinatepaper coordinatepaper = null;
            JetRptChart2DCoordinatepaper chart2dpaper = null;
            // Uses the same 4096 test as create, but on the platform's stored primary type.
            if (ChartTypeInfo.getEffect(platform.primaryType.intValue()) == 4096)
            {
                coordinatepaper = new JetRptChartCoordinatepaper();
                coordinatepaper.setEditable();
                platform.add(coordinatepaper);
                // Unlike create, the name is optional here; geometry and scales are set either
                // way.
                if (sPaperName != null && sPaperName.length() != 0)
                    coordinatepaper.setInstName(sPaperName);
                // Layouts 1 and 3 shrink the paper's height to five eighths, while 4 and any other
                // value shrink its width to five eighths. For 800 by 600: case 1 gives y=225 and
                // height 375, reaching the bottom edge; case 3 gives y=75 and height 375, leaving
                // 150 below; case 4 and default give width 500 from x=100, leaving 200 on the
                // right.
                switch (legend.layout.intValue())
                {
                case 1: // '\001'
                    coordinatepaper.x.set(platform.width.get() / 8);
                    coordinatepaper.y.set(platform.height.get() * 3 / 8);
                    coordinatepaper.width.set(platform.width.get() * 3 / 4);
                    coordinatepaper.height.set(platform.height.get() * 5 / 8);
                    break;

                case 3: // '\003'
                    coordinatepaper.x.set(platform.width.get() / 8);
                    coordinatepaper.y.set(platform.height.get() / 8);
                    coordinatepaper.width.set(platform.width.get() * 3 / 4);
                    coordinatepaper.height.set(platform.height.get() * 5 / 8);
                    break;

                case 4: // '\004'
                    coordinatepaper.x.set(platform.width.get() / 8);
                    coordinatepaper.y.set(platform.height.get() / 8);
                    coordinatepaper.width.set(platform.width.get() * 5 / 8);
                    coordinatepaper.height.set(platform.height.get() * 3 / 4);
                    break;

                default:
                    coordinatepaper.x.set(platform.width.get() / 8);
                    coordinatepaper.y.set(platform.height.get() / 8);
                    coordinatepaper.width.set(platform.width.get() * 5 / 8);
                    coordinatepaper.height.set(platform.height.get() * 3 / 4);
                    break;
                }
                coordinatepaper.xscale.set(100);
                coordinatepaper.yscale.set(100);
                coordinatepaper.zscale.set(100);
                coordinatepaper.perspective.set(10000);
            } else
            {
                chart2dpaper = new JetRptChart2DCoordinatepaper();
                chart2dpaper.setEditable();
                platform.add(chart2dpaper);
                if (sPaperName != null && sPaperName.length() != 0)
                    chart2dpaper.setInstName(sPaperName);
                // Applies the same placements as the switch above to the two-dimensional paper.
                switch (legend.layout.intValue())
                {
                case 1: // '\001'
                    chart2dpaper.x.set(platform.width.get() / 8);
                    chart2dpaper.y.set(platform.height.get() * 3 / 8);
                    chart2dpaper.width.set(platform.width.get() * 3 / 4);
                    chart2dpaper.height.set(platform.height.get() * 5 / 8);
                    break;

                case 3: // '\003'
                    chart2dpaper.x.set(platform.width.get() / 8);
                    chart2dpaper.y.set(platform.height.get() / 8);
                    chart2dpaper.width.set(platform.width.get() * 3 / 4);
                    chart2dpaper.height.set(platform.height.get() * 5 / 8);
                    break;

                case 4: // '\004'
                    chart2dpaper.x.set(platform.width.get() / 8);
                    chart2dpaper.y.set(platform.height.get() / 8);
                    chart2dpaper.width.set(platform.width.get() * 5 / 8);
                    chart2dpaper.height.set(platform.height.get() * 3 / 4);
                    break;

                default:
                    chart2dpaper.x.set(platform.width.get() / 8);
                    chart2dpaper.y.set(platform.height.get() / 8);
                    chart2dpaper.width.set(platform.width.get() * 5 / 8);
                    chart2dpaper.height.set(platform.height.get() * 3 / 4);
                    break;
                }
                chart2dpaper.xscale.set(100);
                chart2dpaper.yscale.set(100);
            }
        } else
        {
            // Without legend information the legend is still added, but hidden, and no paper is
            // created.
            legend.showlegend.set(false);
        }
        return platform;
    }

    /**
     * Returns null unless labelInfo is a CryChartLabelInfo, which also covers null. Otherwise it
     * returns a seven-slot array indexed by each entry's element.I. Slots for entries with null
     * text, and indices no entry uses, stay null, while every entry still adds a label to the
     * platform.
     */
    JetRptChartLabel[] createTitleLabels(JetRptChartPlatform platform,
            ChartLabelInfo labelInfo)
    {
        if (labelInfo instanceof CryChartLabelInfo)
        {
            ((CryChartLabelInfo) labelInfo).getHtTable().size();
            JetRptChartLabel labels[] = new JetRptChartLabel[7];
            boolean bH = ((CryChartLabelInfo) labelInfo).isHorizontal();
            if (labelInfo != null)
            {
                // An element.I outside 0 to 6 throws ArrayIndexOutOfBoundsException at the array
                // store. A repeated index overwrites the earlier slot, though both labels stay on
                // the platform.
                Enumeration enumTitles = ((CryChartLabelInfo) labelInfo).elements();
                while (enumTitles.hasMoreElements())
                {
                    TitleInfo element = (TitleInfo) enumTitles.nextElement();
                    String sText = element.Z;
                    JetRptChartLabel curlabel = new JetRptChartLabel();
                    curlabel.setEditable();
                    platform.add(curlabel);
                    if (sText != null)
                    {
                        // calculate height and width
                        Rectangle2D rectDesr = ChartRenderTools.getStringBounds(
                                sText, element.C);
                        // Bounds get 6 pixels of padding and are doubled before conversion to
                        // units: bounds of 40 by 12 give nW=46 and nH=18, so 92 and 36 pixels are
                        // converted.
                        int nW = (int) rectDesr.getWidth() + 6;
                        int nH = (int) rectDesr.getHeight() + 6;
                        int nDstW = Unit.convertPixelToUnit(nW * 2);
                        int nDstH = Unit.convertPixelToUnit(nH * 2);
                        curlabel.text.set(element.Z);
                        labels[element.I] = curlabel;
                        // Unrotated cases centre horizontally or pin to an edge. Rotated ones (2
                        // when bH is true, 4 when it is false, and 5) set rotation 270 and swap
                        // width and height, so the measured width runs vertically, centred on the
                        // platform height.
                        switch (element.I)
                        {
                        case 0: // '\0'
                            curlabel.iNX = (platform.iNWidth - nDstW) / 2;
                            curlabel.iNY = 0;
                            curlabel.iNWidth = nDstW;
                            curlabel.iNHeight = nDstH;
                            break;

                        case 1: // '\001'
                            curlabel.iNX = (platform.iNWidth - nDstW) / 2;
                            curlabel.iNY = platform.iNHeight / 8;
                            curlabel.iNWidth = nDstW;
                            curlabel.iNHeight = nDstH;
                            break;

                        case 2: // '\002'
                            // bH swaps cases 2 and 4: one is rotated along the left edge at x=3,
                            // and the other is centred on the bottom edge.
                            if (!bH)
                            {
                                curlabel.iNX = (platform.iNWidth - nDstW) / 2;
                                curlabel.iNY = platform.iNHeight - nDstH;
                                curlabel.iNWidth = nDstW;
                                curlabel.iNHeight = nDstH;
                            } else
                            {
                                curlabel.iNX = 3;
                                curlabel.iNY = (platform.iNHeight - nDstW) / 2;
                                curlabel.iNWidth = nDstH;
                                curlabel.iNHeight = nDstW;
                                curlabel.fontRotation.set(270);
                            }
                            break;

                        case 3: // '\003'
                            // Case 3 is pinned to the bottom-right corner.
                            curlabel.iNX = platform.iNWidth - nDstW;
                            curlabel.iNY = platform.iNHeight - nDstH;
                            curlabel.iNWidth = nDstW;
                            curlabel.iNHeight = nDstH;
                            break;

                        case 4: // '\004'
                            if (!bH)
                            {
                                curlabel.iNX = 3;
                                curlabel.iNY = (platform.iNHeight - nDstW) / 2;
                                curlabel.iNWidth = nDstH;
                                curlabel.iNHeight = nDstW;
                                curlabel.fontRotation.set(270);
                            } else
                            {
                                curlabel.iNX = (platform.iNWidth - nDstW) / 2;
                                curlabel.iNY = platform.iNHeight - nDstH;
                                curlabel.iNWidth = nDstW;
                                curlabel.iNHeight = nDstH;
                            }
                            break;

                        case 5: // '\005'
                            curlabel.iNX = platform.iNWidth / 16;
                            curlabel.iNY = (platform.iNHeight - nDstW) / 2;
                            curlabel.iNWidth = nDstH;
                            curlabel.iNHeight = nDstW;
                            curlabel.fontRotation.set(270);
                            break;

                        case 6: // '\006'
                            // Case 6 divides the spare width by 4, placing the label left of
                            // centre at the bottom: with iNWidth 1000 and nDstW 200, x=200.
                            curlabel.iNX = (platform.iNWidth - nDstW) / 4;
                            curlabel.iNY = platform.iNHeight - nDstH;
                            curlabel.iNWidth = nDstW;
                            curlabel.iNHeight = nDstH;
                            break;
                        }
                        // Set label font
                        curlabel.set("FontFace", element.C.getName());
                        curlabel.set("FontSize", element.C.getSize());
                        curlabel.setInstName(TitleInfo.getType(element.I));
                    }
                }
                return labels;
            }
        }
        return null;
    }

    /** 
     * Maps a legend layout code to its layout name.
     * @param nLayout - layout code
     * @return the layout name, or null for an unknown code
     */
    private static String layoutName(int nLayout)
    {
        String sName = null;
        // ChartLegendInfo's two-argument constructor sets layout 0, which maps to Auto here.
        switch (nLayout)
        {
        case 0: // '\0'
            sName = "Auto";
            break;

        case 1: // '\001'
            sName = "Top";
            break;

        case 2: // '\002'
            sName = "Right";
            break;

        case 3: // '\003'
            sName = "Bottom";
            break;

        case 4: // '\004'
            sName = "Left";
            break;

        default:
            break;
        }
        return sName;
    }

} // End Class
