/*
 * Defines, as public static final fields with no methods, the string keys that name design
 * properties, plus lookup tables that pair labels with codes or stored keys. Most keys are
 * PascalCase strings matched exactly, grouped by report element, chart part, barcode, field, form
 * control, cross tab and TopN. Chart-type id arrays are copied out of ChartTypeInfo.BUILTINTYPES
 * when the class initializes, then bundled with family labels into Object[][] tables. The last
 * table maps fully qualified implementation class names to short type names such as "Label" or
 * "Table". Nothing here changes at run time unless a caller writes into one of the shared arrays.
 */
package jet.web.dhtml;

import chart.data.ChartTypeInfo;

/**
* <p><b>Holds property constants, etc. to be used in the Design Engine.</b></p>
*/
public class PropertyConstant
{
   /**
    * Every String field below is a compile-time constant, so javac copies its text into each class
    * that reads it; after changing a value, recompile those callers or they keep the old text.
    * These two customize keys are lower case with an underscore, unlike the PascalCase keys that
    * follow.
    */
   public static final String PROPERTY_CUSTOMIZE_NAME = "customize_name";
   public static final String PROPERTY_CUSTOMIZE_RENDERTYPE= "customize_rendertype";
   /**
    * Keys are compared as exact strings, so case matters: "Bold" and "bold" would be different
    * properties.
    */
   public static final String PROPERTY_NAME_BOLD = "Bold";
   public static final String PROPERTY_NAME_AUTOFIT = "AutoFit";
   public static final String PROPERTY_NAME_Y = "Y";
   public static final String PROPERTY_NAME_APPLET = "Applet";
   public static final String PROPERTY_NAME_TOPLINE = "TopLine";
   public static final String PROPERTY_NAME_AXISZFONTSTYLE = "AxisZFontStyle";
   public static final String PROPERTY_NAME_AXISZFONTUNDERLINE = "AxisZFontUnderline";
   public static final String PROPERTY_NAME_EXPORTTOXLS = "ExportToXLS";
   public static final String PROPERTY_NAME_EXPORTTOCSV = "ExportToCSV";
   /**
    * One tick-mark key per axis covers X, Y, Y1, Y2 and Z, and Y1 and Y2 also have their own font
    * and pen keys alongside the plain Y ones.
    */
   public static final String PROPERTY_NAME_TICKMARKTYPEX = "TickMarkTypeX";
   public static final String PROPERTY_NAME_LEFTLINE = "LeftLine";
   public static final String PROPERTY_NAME_LABELVALUE = "LabelValue";
   public static final String PROPERTY_NAME_FONTFACE = "FontFace";
   public static final String PROPERTY_NAME_AXISYFONTSTYLE = "AxisYFontStyle";
   public static final String PROPERTY_NAME_AXISY2PENSTYLE = "AxisY2PenStyle";
   public static final String PROPERTY_NAME_FONTSPECIALEFFECT2 = "FontSpecialEffect2";
   public static final String PROPERTY_NAME_LAYOUT = "Layout";
   public static final String PROPERTY_NAME_RECORDLOCATION = "RecordLocation";
   public static final String PROPERTY_NAME_RIGHTLINE = "RightLine";
   public static final String PROPERTY_NAME_PATTERNSTYLE = "PatternStyle";
   public static final String PROPERTY_NAME_COMPRESSIFNORECORD = "CompressIfNoRecord";
   public static final String PROPERTY_NAME_WORDWRAP = "WordWrap";
   public static final String PROPERTY_NAME_FILLWHOLEPAGE = "FillWholePage";
   public static final String PROPERTY_NAME_AXISYFONTFACE = "AxisYFontFace";
   public static final String PROPERTY_NAME_X = "X";
   public static final String PROPERTY_NAME_SCALINGMODE= "ScalingMode";
   public static final String PROPERTY_NAME_AXISY2FONTUNDERLINE = "AxisY2FontUnderline";
   public static final String PROPERTY_NAME_AXISYPENSTYLE = "AxisYPenStyle";
   public static final String PROPERTY_NAME_STYLE = "Style";
   /**
    * "Suppressed" is a prefix of "SuppressedIfNoRecords" and "SuppressedIfNull", so only an exact
    * comparison tells them apart; a startsWith test on "Suppressed" would match all three.
    */
   public static final String PROPERTY_NAME_SUPPRESSEDIFNORECORDS = "SuppressedIfNoRecords";
   public static final String PROPERTY_NAME_BORDERSTYLE = "BorderStyle";
   public static final String PROPERTY_NAME_SUPPRESSEDIFNULL = "SuppressedIfNull";
   public static final String PROPERTY_NAME_APPLETHEIGHT = "AppletHeight";
   public static final String PROPERTY_NAME_AXISZPENSTYLE = "AxisZPenStyle";
   public static final String PROPERTY_NAME_ORIENTATION = "Orientation";
   public static final String PROPERTY_NAME_SUPPRESSED = "Suppressed";
   public static final String PROPERTY_NAME_NAME = "Name";
   public static final String PROPERTY_NAME_AXISYFONTUNDERLINE = "AxisYFontUnderline";
   /**
    * Font and plain text decorations use separate keys: "FontStrikeThrough" here and "StrikeOut"
    * further down, and "FontUnderline" besides "Underline", so setting one does not set the other.
    */
   public static final String PROPERTY_NAME_FONTSTRIKETHROUGH = "FontStrikeThrough";
   public static final String PROPERTY_NAME_FONTSIZE = "FontSize";
   public static final String PROPERTY_NAME_AXISXFONTSTYLE = "AxisXFontStyle";
   public static final String PROPERTY_NAME_BORDERWIDTH = "BorderWidth";
   public static final String PROPERTY_NAME_FORMAT = "Format";
   public static final String PROPERTY_NAME_SUPPRESSBLANKSECTION = "SuppressBlankSection";
   public static final String PROPERTY_NAME_UNDERLINE = "Underline";
   public static final String PROPERTY_NAME_BOTTOMLINE = "BottomLine";
   public static final String PROPERTY_NAME_FIELDTYPE = "FieldType";
   public static final String PROPERTY_NAME_TICKMARKTYPEZ = "TickMarkTypeZ";
   public static final String PROPERTY_NAME_FONTSTYLE = "FontStyle";
   public static final String PROPERTY_NAME_AXISZFONTFACE = "AxisZFontFace";
   public static final String PROPERTY_NAME_AXISXFONTUNDERLINE = "AxisXFontUnderline";
   public static final String PROPERTY_NAME_AXISY1PENSTYLE = "AxisY1PenStyle";
   public static final String PROPERTY_NAME_ZIPRESULT = "ZipResult";
   public static final String PROPERTY_NAME_HEIGHT = "Height";
   public static final String PROPERTY_NAME_ITALIC = "Italic";
   public static final String PROPERTY_NAME_PARALISTAUTO = "ParaListAuto";
   public static final String PROPERTY_NAME_EMBEDDEDFONTS = "EmbeddedFonts";
   public static final String PROPERTY_NAME_INVISIBLE = "Invisible";
   public static final String PROPERTY_NAME_AXISXPENSTYLE = "AxisXPenStyle";
   /**
    * The same text "CanCrossPage" is also held by PROPERTY_NAME_CROSSPAGE; a lookup with either
    * constant reaches the same property, and changing one value alone would split them.
    */
   public static final String PROPERTY_NAME_CANCROSSPAGE = "CanCrossPage";
   public static final String PROPERTY_NAME_AXISY2FONTSTYLE = "AxisY2FontStyle";
   public static final String PROPERTY_NAME_TRANSWHILETOHTML = "TransWhileToHtml";
   public static final String PROPERTY_NAME_AXISXFONTFACE = "AxisXFontFace";
   public static final String PROPERTY_NAME_AXISY1FONTSTYLE = "AxisY1FontStyle";
   public static final String PROPERTY_NAME_TOCANCHOR = "TOCAnchor";
   public static final String PROPERTY_NAME_PENSTYLE = "PenStyle";
   public static final String PROPERTY_NAME_AXISY1FONTUNDERLINE = "AxisY1FontUnderline";
   public static final String PROPERTY_NAME_WIDTH = "Width";
   public static final String PROPERTY_NAME_SORTZ = "SortZ";
   public static final String PROPERTY_NAME_FASTPASS = "FastPass";
   public static final String PROPERTY_NAME_REPEAT = "Repeat";
   public static final String PROPERTY_NAME_PAGETYPE = "PageType";
   public static final String PROPERTY_NAME_TICKMARKTYPEY1 = "TickMarkTypeY1";
   public static final String PROPERTY_NAME_SORTX = "SortX";
   public static final String PROPERTY_NAME_SHADOW = "Shadow";
   public static final String PROPERTY_NAME_STRIKEOUT = "StrikeOut";
   public static final String PROPERTY_NAME_LABELPOSITION = "LabelPosition";
   public static final String PROPERTY_NAME_MARGIN = "Margin";
   public static final String PROPERTY_NAME_FONTUNDERLINE = "FontUnderline";
   public static final String PROPERTY_NAME_AXISY1FONTFACE = "AxisY1FontFace";
   /**
    * Four alignment keys sit side by side ("Alignment", "HorizontalAlignment",
    * "VerticalAlignment", "TextAlignment"); each is a distinct property name, not an alias of
    * another.
    */
   public static final String PROPERTY_NAME_ALIGNMENT = "Alignment";
   public static final String PROPERTY_NAME_HORIZONTALALIGNMENT = "HorizontalAlignment";
   public static final String PROPERTY_NAME_VERTICALALIGNMENT = "VerticalAlignment";
   public static final String PROPERTY_NAME_TEXTALIGNMENT = "TextAlignment";
   public static final String PROPERTY_NAME_TICKMARKTYPEY = "TickMarkTypeY";
   public static final String PROPERTY_NAME_APPLETWIDTH = "AppletWidth";
   public static final String PROPERTY_NAME_AXISY2FONTFACE = "AxisY2FontFace";
   public static final String PROPERTY_NAME_TICKMARKTYPEY2 = "TickMarkTypeY2";
   public static final String PROPERTY_NAME_TEXT = "Text";
   /**
    * "PageBackground" and "Background" are separate keys; likewise "Margin" stands apart from the
    * four side-specific keys TopMargin, LeftMargin, BottomMargin and RightMargin.
    */
   public static final String PROPERTY_NAME_PAGEBACKGROUND = "PageBackground";
   public static final String PROPERTY_NAME_BACKGROUND = "Background";
   public static final String PROPERTY_NAME_FOREGROUND = "Foreground";
   public static final String PROPERTY_NAME_BORDERCOLOR = "BorderColor";
   public static final String PROPERTY_NAME_SHADOWCOLOR = "ShadowColor";
   public static final String PROPERTY_NAME_HORIZONTAL  = "Horizontal";
   public static final String PROPERTY_NAME_VERTICALAUTOSIZE  = "VerticalAutoSize";
   public static final String PROPERTY_NAME_HORIZONTALAUTOSIZE  = "HorizontalAutoSize";
   public static final String PROPERTY_NAME_PICTURENAME  = "PictureName";
   public static final String PROPERTY_NAME_ALT  = "Alt";
   public static final String PROPERTY_NAME_TITLE = "Title";
   /**
    * Keys for record, page and buffer limits; they hold names only, with no default value or range
    * attached here.
    */
   public static final String PROPERTY_NAME_RECORDSPERPAGE = "RecordsPerPage";
   public static final String PROPERTY_NAME_MAXPAGENUMBER = "MaxPageNumber";
   public static final String PROPERTY_NAME_MAXRECORDS = "MaxRecords";
   public static final String PROPERTY_NAME_RESULTBUFFERSIZE = "ResultBufferSize";
   /**
    * Starts with a lower-case letter ("nationalLanguageSupport"), so an exact match must use that
    * spelling rather than a PascalCase form.
    */
   public static final String PROPERTY_NAME_NATIONALLANGUAGESUPPOR = "nationalLanguageSupport";
   public static final String PROPERTY_NAME_EXCELBUFFERSIZE = "ExcelBufferSize";
   public static final String PROPERTY_NAME_ROWSPERSHEET = "RowsPerSheet";
   public static final String PROPERTY_NAME_TOPMARGIN = "TopMargin";
   public static final String PROPERTY_NAME_LEFTMARGIN = "LeftMargin";
   public static final String PROPERTY_NAME_BOTTOMMARGIN = "BottomMargin";
   public static final String PROPERTY_NAME_RIGHTMARGIN = "RightMargin";
   public static final String PROPERTY_NAME_PLACEMENT = "Placement";
   /**
    * "position" and "display" are all lower case, like the CSS padding names that follow, rather
    * than PascalCase like the keys above.
    */
   public static final String PROPERTY_NAME_POSITION = "position";
   public static final String PROPERTY_NAME_DISPLAYNAME = "DisplayName";
   public static final String PROPERTY_NAME_DISPLAY = "display";

  // The following paddings are CSS property names.
  public static final String PROPERTY_NAME_TOPPADDING = "padding-top";
  public static final String PROPERTY_NAME_BOTTOMPADDING = "padding-bottom";
  public static final String PROPERTY_NAME_LEFTPADDING = "padding-left";
  public static final String PROPERTY_NAME_RIGHTPADDING = "padding-right";
  public static final String PROPERTY_NAME_SCOPE = "Scope";
  /**
   * Holds "CanCrossPage", the same text as PROPERTY_NAME_CANCROSSPAGE; both constants name one
   * property.
   */
  public static final String PROPERTY_NAME_CROSSPAGE = "CanCrossPage";

   // Chart Platform
  public static final String PROPERTY_NAME_PLATFORMBGFILLTYPE = "PlatformBackgroundFillPatternType";
  /**
   * Chart background keys follow one pattern, part name + "Background" + suffix; the Platform,
   * Paper, Legend and Label groups each use FillPatternType, FillPatternColor and
   * FillPatternTransparency, then BorderPenStyle, BorderStyle, BorderPenColor,
   * BorderPenTransparency and BorderPenThickness.
   */
  public static final String PROPERTY_NAME_PLATFORMBGCOLOR = "PlatformBackgroundFillPatternColor";
  public static final String PROPERTY_NAME_PLATFORMBGFILLTRANSPARENCY = "PlatformBackgroundFillPatternTransparency";
  /**
   * Unlike its neighbours, the value carries no "Platform" prefix: the key is just "ShowLegend".
   */
  public static final String PROPERTY_NAME_PLATFORMSHOWLEGEND = "ShowLegend";

  public static final String PROPERTY_NAME_PLATFORMBORDERPENSTYLE = "PlatformBackgroundBorderPenStyle";
  public static final String PROPERTY_NAME_PLATFORMBORDERSTYLE = "PlatformBackgroundBorderStyle";
  /**
   * The constant is named BORDERCOLOR but its value says "BorderPenColor"; likewise each
   * BORDERFILLTRANSPARENCY constant holds "...BorderPenTransparency". Go by the value when
   * matching stored keys.
   */
  public static final String PROPERTY_NAME_PLATFORMBORDERCOLOR = "PlatformBackgroundBorderPenColor";
  public static final String PROPERTY_NAME_PLATFORMBORDERFILLTRANSPARENCY = "PlatformBackgroundBorderPenTransparency";
  public static final String PROPERTY_NAME_PLATFORMBORDERPENTHICKNESS = "PlatformBackgroundBorderPenThickness";
  /**
   * Sort, reverse and offset keys are bare names without a part prefix, e.g. "SortCategory" and
   * "CategoryStartOffset"; the four offset names also appear in SPECIAL_VALUES.
   */
  public static final String PROPERTY_NAME_PLATFORMSORTCATEGORY = "SortCategory";
  public static final String PROPERTY_NAME_PLATFORMSORTSERIES = "SortSeries";
  public static final String PROPERTY_NAME_PLATFORMREVERSECATEGORY = "ReverseCategory";
  public static final String PROPERTY_NAME_PLATFORMREVERSESERIES = "ReverseSeries";
  public static final String PROPERTY_NAME_PLATFORMCATEGORYSTARTOFFSET = "CategoryStartOffset";
  public static final String PROPERTY_NAME_PLATFORMCATEGORYENDOFFSET = "CategoryEndOffset";
  public static final String PROPERTY_NAME_PLATFORMSERIESSTARTOFFSET = "SeriesStartOffset";
  public static final String PROPERTY_NAME_PLATFORMSERIESENDOFFSET = "SeriesEndOffset";

  public static final String PROPERTY_NAME_PLATFORMGROUPVALUEFORMAT = "GroupValueFormat";

  // GroupBy
   public static final String PROPERTY_NAME_PLATFORMSWAPGROUPDATA = "SwapGroup";
   /**
    * "GroupBy" is also the value of PROPERTY_NAME_GROUPBY, and "GroupOrder" below equals
    * PROPERTY_NAME_SORT, so the constants here and those in the cross-tab group address the same
    * keys.
    */
   public static final String PROPERTY_NAME_PLATFORMGROUPBY = "GroupBy";
   public static final String PROPERTY_NAME_PLATFORMGROUPORDER = "GroupOrder";
   public static final String PROPERTY_NAME_PLATFORMGROUPTYPE = "GroupType";

   /**
    * "SortBy" is distinct from "SortX", "SortZ", "SortCategory" and "SortSeries"; each is its own
    * key.
    */
   public static final String PROPERTY_NAME_PLATFORMSORTBY = "SortBy";


   /**
    * Same text ("SpecialFunc") as PROPERTY_NAME_SPECIALFUNTION.
    */
   public static final String PROPERTY_NAME_PLATFORMSPECIALFUNC = "SpecialFunc";
   public static final String PROPERTY_NAME_PLATFORMCATEGORYVALUEENCODING = "CategoryValueEncoding";
   public static final String PROPERTY_NAME_PLATFORMSERIESVALUEENCODING = "SeriesValueEncoding";

   // Chart Paper
   public static final String PROPERTY_NAME_PAPERBGFILLTYPE = "PaperBackgroundFillPatternType";
   /**
    * Paper keys mirror the Platform background and border set with "Paper" as prefix;
    * PROPERTY_NAME_PAPERMBORDERPENSTYLE has an extra M in its constant name, but its value follows
    * the regular pattern.
    */
   public static final String PROPERTY_NAME_PAPERBGCOLOR = "PaperBackgroundFillPatternColor";
   public static final String PROPERTY_NAME_PAPERBGFILLTRANSPARENCY = "PaperBackgroundFillPatternTransparency";
   /**
    * "ShowTips" carries no part prefix even though it sits in the Paper group.
    */
   public static final String PROPERTY_NAME_SHOWTIPS = "ShowTips";
   public static final String PROPERTY_NAME_PAPERMBORDERPENSTYLE = "PaperBackgroundBorderPenStyle";
   public static final String PROPERTY_NAME_PAPERBORDERSTYLE = "PaperBackgroundBorderStyle";
   public static final String PROPERTY_NAME_PAPERBORDERCOLOR = "PaperBackgroundBorderPenColor";
   public static final String PROPERTY_NAME_PAPERBORDERFILLTRANSPARENCY = "PaperBackgroundBorderPenTransparency";
   public static final String PROPERTY_NAME_PAPERBORDERPENTHICKNESS = "PaperBackgroundBorderPenThickness";
   /**
    * Three scale keys and three angle keys, one per axis; of these and "Perspective", only
    * "Perspective" is listed in SPECIAL_VALUES.
    */
   public static final String PROPERTY_NAME_PAPERSCALEX = "ScaleX";
   public static final String PROPERTY_NAME_PAPERSCALEY = "ScaleY";
   public static final String PROPERTY_NAME_PAPERSCALEZ = "ScaleZ";
   public static final String PROPERTY_NAME_PAPERANGLEX = "AngleX";
   public static final String PROPERTY_NAME_PAPERANGLEY = "AngleY";
   public static final String PROPERTY_NAME_PAPERANGLEZ = "AngleZ";
   public static final String PROPERTY_NAME_PAPERPERSPECTIVE = "Perspective";
   public static final String PROPERTY_NAME_PAPERINTERACTIVE = "Interactive";
   public static final String PROPERTY_NAME_PAPERBARWIDTH = "BarWidth";
   public static final String PROPERTY_NAME_PAPERLINETHICKNESS = "LineThickness";
   public static final String PROPERTY_NAME_PAPERSHOWWALL = "ShowWall";
   public static final String PROPERTY_NAME_PAPERSHOWFLOOR = "ShowFloor";
   public static final String PROPERTY_NAME_PAPERSHOWPIENAME = "ShowPieName";

   public static final String PROPERTY_NAME_PAPERVALUELABELPOSITIONLIST = "ValueLabelPositionList";
   public static final String PROPERTY_NAME_PAPERVALUELABELTYPE = "ValueLabelType";
   public static final String PROPERTY_NAME_USEDEPTH = "UseDepth";
   public static final String PROPERTY_NAME_BARDEPTH = "BarDepth";
   public static final String PROPERTY_NAME_BARDEPTHDIRECTION = "BarDepthDirection";
   /**
    * Two threshold lines, each with a show flag, a value and a colour; the second set repeats the
    * first with a trailing "2".
    */
   public static final String PROPERTY_NAME_PAPERSHOWTHRESHOLDLINE = "ShowThresholdLine";
   public static final String PROPERTY_NAME_PAPERTHRESHOLDVALUE = "ThresholdValue";
   public static final String PROPERTY_NAME_PAPERTHRESHOLDLINECOLOR = "ThresholdLineColor";
   public static final String PROPERTY_NAME_PAPERSHOWTHRESHOLDLINE2 = "ShowThresholdLine2";
   public static final String PROPERTY_NAME_PAPERTHRESHOLDVALUE2 = "ThresholdValue2";
   public static final String PROPERTY_NAME_PAPERTHRESHOLDLINECOLOR2 = "ThresholdLineColor2";
   /**
    * The constant says TRANSPARENCY but the stored key is "FillTransparent".
    */
   public static final String PROPERTY_NAME_PAPERFILLTRANSPARENCY = "FillTransparent";

   /**
    * Axes X, Y and Y2 each get seven keys (show, placement, max, min, increment, label start value
    * and its use flag); axis Z gets only show and placement.
    */
   public static final String PROPERTY_NAME_PAPERSHOWAXISX = "ShowAxisX";
   public static final String PROPERTY_NAME_PAPERAXISXPLACEMENT = "AxisXPlacement";
   public static final String PROPERTY_NAME_PAPERAXISXMAXVALUE = "AxisXMaxValue";
   public static final String PROPERTY_NAME_PAPERAXISXMINVALUE = "AxisXMinValue";
   public static final String PROPERTY_NAME_PAPERAXISXINCREMENT = "AxisXIncrement";
   /**
    * The constant is named STARTVALUE while the key reads "AxisXLabelStartValue"; the Y and Y2
    * start-value pairs follow the same renaming.
    */
   public static final String PROPERTY_NAME_PAPERAXISXSTARTVALUE = "AxisXLabelStartValue";
   public static final String PROPERTY_NAME_PAPERAXISXUSESTARTVALUE = "AxisXUseLabelStartValue";
   public static final String PROPERTY_NAME_PAPERSHOWAXISY = "ShowAxisY";
   public static final String PROPERTY_NAME_PAPERAXISYPLACEMENT = "AxisYPlacement";
   public static final String PROPERTY_NAME_PAPERAXISYMAXVALUE = "AxisYMaxValue";
   public static final String PROPERTY_NAME_PAPERAXISYMINVALUE = "AxisYMinValue";
   /**
    * The increment keys for X, Y and Y2 are also listed in SPECIAL_VALUES; the max, min and
    * start-value keys are not.
    */
   public static final String PROPERTY_NAME_PAPERAXISYINCREMENT = "AxisYIncrement";
   public static final String PROPERTY_NAME_PAPERAXISYSTARTVALUE = "AxisYLabelStartValue";
   public static final String PROPERTY_NAME_PAPERAXISYUSESTARTVALUE = "AxisYUseLabelStartValue";
   public static final String PROPERTY_NAME_PAPERSHOWAXISY2 = "ShowAxisY2";
   public static final String PROPERTY_NAME_PAPERAXISY2PLACEMENT = "AxisY2Placement";
   public static final String PROPERTY_NAME_PAPERAXISY2MAXVALUE = "AxisY2MaxValue";
   public static final String PROPERTY_NAME_PAPERAXISY2MINVALUE = "AxisY2MinValue";
   public static final String PROPERTY_NAME_PAPERAXISY2INCREMENT = "AxisY2Increment";
   public static final String PROPERTY_NAME_PAPERAXISY2STARTVALUE = "AxisY2LabelStartValue";
   public static final String PROPERTY_NAME_PAPERAXISY2USESTARTVALUE = "AxisY2UseLabelStartValue";
   public static final String PROPERTY_NAME_PAPERSHOWAXISZ = "ShowAxisZ";
   public static final String PROPERTY_NAME_PAPERAXISZPLACEMENT = "AxisZPlacement";
   // Chart Legend
   public static final String PROPERTY_NAME_LEGENDBGFILLTYPE = "LegendBackgroundFillPatternType";
   /**
    * Legend keys repeat the Platform background and border pattern with "Legend" as prefix.
    */
   public static final String PROPERTY_NAME_LEGENDBGCOLOR = "LegendBackgroundFillPatternColor";
   public static final String PROPERTY_NAME_LEGENDBGFILLTRANSPARENCY = "LegendBackgroundFillPatternTransparency";

   public static final String PROPERTY_NAME_LEGENDBORDERPENSTYLE = "LegendBackgroundBorderPenStyle";
   public static final String PROPERTY_NAME_LEGENDBORDERSTYLE = "LegendBackgroundBorderStyle";
   public static final String PROPERTY_NAME_LEGENDBORDERCOLOR = "LegendBackgroundBorderPenColor";
   public static final String PROPERTY_NAME_LEGENDBORDERFILLTRANSPARENCY = "LegendBackgroundBorderPenTransparency";
   public static final String PROPERTY_NAME_LEGENDBORDERPENTHICKNESS = "LegendBackgroundBorderPenThickness";

   /**
    * Legend layout keys are bare names; "SubPlacement" is separate from the general "Placement"
    * key.
    */
   public static final String PROPERTY_NAME_SUBPLACEMENT = "SubPlacement";
   public static final String PROPERTY_NAME_LABELVSPACING = "LabelVSpacing";
   public static final String PROPERTY_NAME_LABELHSPACING = "LabelHSpacing";
   public static final String PROPERTY_NAME_REVERSELABELS = "ReverseLabels";

   // Chart Label
   public static final String PROPERTY_NAME_LABELBGFILLTYPE = "LabelBackgroundFillPatternType";
   /**
    * Label keys repeat the same background and border pattern with "Label" as prefix.
    */
   public static final String PROPERTY_NAME_LABELBGCOLOR = "LabelBackgroundFillPatternColor";
   public static final String PROPERTY_NAME_LABELBGFILLTRANSPARENCY = "LabelBackgroundFillPatternTransparency";

   public static final String PROPERTY_NAME_LABELBORDERPENSTYLE = "LabelBackgroundBorderPenStyle";
   public static final String PROPERTY_NAME_LABELBORDERSTYLE = "LabelBackgroundBorderStyle";
   public static final String PROPERTY_NAME_LABELBORDERCOLOR = "LabelBackgroundBorderPenColor";
   public static final String PROPERTY_NAME_LABELBORDERFILLTRANSPARENCY = "LabelBackgroundBorderPenTransparency";
   public static final String PROPERTY_NAME_LABELBORDERPENTHICKNESS = "LabelBackgroundBorderPenThickness";

   /**
    * Label text keys share the "LabelText" prefix; "LabelTextStrikethrough" uses a lower-case t,
    * unlike "FontStrikeThrough", so the two spellings are not interchangeable in an exact match.
    */
   public static final String PROPERTY_NAME_LABELTEXTFONTNAME = "LabelTextFontName";
   public static final String PROPERTY_NAME_LABELTEXTFONTSIZE = "LabelTextFontSize";
   public static final String PROPERTY_NAME_LABELTEXTPATTERNTYPE = "LabelTextPatternType";
   public static final String PROPERTY_NAME_LABELTEXTPATTERNCOLOR = "LabelTextPatternColor";
   public static final String PROPERTY_NAME_LABELTEXTFONTSTYLE = "LabelTextFontStyle";
   public static final String PROPERTY_NAME_LABELTEXTROTATION = "LabelTextRotation";
   public static final String PROPERTY_NAME_LABELTEXTSHEARING = "LabelTextShearing";
   public static final String PROPERTY_NAME_LABELTEXTUNDERLINE = "LabelTextUnderline";
   public static final String PROPERTY_NAME_LABELTEXTSTRIKETHROUGH = "LabelTextStrikethrough";
   public static final String PROPERTY_NAME_LABELTEXTSPECIALEFFECT1 = "LabelTextSpecialEffect1";
   public static final String PROPERTY_NAME_LABELTEXTWORDWRAP = "LabelTextWordWrap";

   /**
    * Text pattern transparency and pen colour sit apart from the other label text keys but use the
    * same "LabelText" prefix.
    */
   public static final String PROPERTY_NAME_LABELTEXTPATTERNTRANSPARENCY = "LabelTextPatternTransparency";
   public static final String PROPERTY_NAME_LABELTEXTPENCOLOR = "LabelTextPenColor";

   //BarCode
  public static final String PROPERTY_NAME_MESSAGE = "Message";
  public static final String PROPERTY_NAME_SYMBOLOGY  = "Symbology";
  public static final String PROPERTY_NAME_USEDEFAULTMESSAGE  = "UseDefaultMessage";
  // Barcode Custom Part
  public static final String PROPERTY_NAME_QUIETZONE  = "QuietZone";
  /**
   * Custom barcode keys; "ScaleMode" here differs from "ScalingMode" above, so the two are
   * separate properties.
   */
  public static final String PROPERTY_NAME_BARHEIGHT  = "BarHeight";
  public static final String PROPERTY_NAME_SCALEMODE  = "ScaleMode";
  public static final String PROPERTY_NAME_HRDISPLAY  = "HRDisplay";
  public static final String PROPERTY_NAME_RATIO  = "Ratio";
  public static final String PROPERTY_NAME_NARROWWIDTH  = "NarrowWidth";
  public static final String PROPERTY_NAME_SUPPLEMENT  = "Supplement";


  //Field
  public static final String PROPERTY_NAME_CHECKENABLE  = "CheckEnable";
  /**
   * Image keys are spelled with underscores ("Image_Display_Width", "Constrain_Proportion",
   * "Original_Size"); an exact match must keep them.
   */
  public static final String PROPERTY_NAME_IMAGE_DISPLAY_WIDTH  ="Image_Display_Width";
  public static final String PROPERTY_NAME_IMAGE_DISPLAY_HEIGHT  ="Image_Display_Height";
  public static final String PROPERTY_NAME_CONSTRAIN_PROPORTION  ="Constrain_Proportion";
  public static final String PROPERTY_NAME_ORIGINAL_SIZE  ="Original_Size";
  /**
   * The constant is MAXSCALERATIO while the key reads "MaxScalingRatio".
   */
  public static final String PROPERTY_NAME_MAXSCALERATIO  = "MaxScalingRatio";
  public static final String PROPERTY_NAME_ROTATION  = "Rotation";

  //JSP part
  public static final String PROPERTY_NAME_WEBVALUE = "WebValue";
  /**
   * Form-control keys; "Maxlength" has a lower-case l, "Autowarp" a lower-case w and "rTitle" a
   * lower-case r, and an exact match must use those spellings.
   */
  public static final String PROPERTY_NAME_TEXTFIELDTYPE = "TextFieldType";
  public static final String PROPERTY_NAME_RTITLE = "rTitle";
  public static final String PROPERTY_NAME_CHARACTORWIDTH = "CharactorWidth";
  public static final String PROPERTY_NAME_MAXLENGTH = "Maxlength";
  public static final String PROPERTY_NAME_READONLY = "ReadOnly";
  public static final String PROPERTY_NAME_DISABLED = "Disabled";
  public static final String PROPERTY_NAME_AUTOWARP = "Autowarp";
  /**
   * The constant is named CHECKED but its value is "Check_Condition", which differs from both
   * "Checked" and "CheckEnable".
   */
  public static final String PROPERTY_NAME_CHECKED = "Check_Condition";
  public static final String PROPERTY_NAME_SELECTED = "Selected";
  public static final String PROPERTY_NAME_MULTIPLE = "Multiple";
  /**
   * Plural "SelectedValues" and singular "SelectedValue" are distinct keys, as is "Selected".
   */
  public static final String PROPERTY_NAME_SELECTEDVALUES = "SelectedValues";
  public static final String PROPERTY_NAME_SELECTEDVALUE = "SelectedValue";
  public static final String PROPERTY_NAME_HORIZONTALGAP = "HorizontalGap";
  public static final String PROPERTY_NAME_VERTICALGAP = "VerticalGap";
  public static final String PROPERTY_NAME_VERTICALLAYOUT = "VerticalLayout";

  // Cross Tab
  public static final String PROPERTY_NAME_BOUNDARYVALUE = "BoundaryValue";
  /**
   * Cross-tab keys mix PascalCase ("RowTotalOnTop") with lower camel case ("isTableStyle",
   * "repeatAgg", "canExpandData"), and "Hasborder" has a lower-case b; each must be matched as
   * written.
   */
  public static final String PROPERTY_NAME_ROWTOTALONTOP = "RowTotalOnTop";
  public static final String PROPERTY_NAME_COLUMNTOTALONLEFT = "ColumnTotalOnLeft";
  public static final String PROPERTY_NAME_REPEATROWHEADER = "RepeatRowHeader";
  public static final String PROPERTY_NAME_AVOIDORPHANHEADER = "AvoidOrphanHeader";
  public static final String PROPERTY_NAME_BLOCKGAP = "BlockGap";
  public static final String PROPERTY_NAME_SUPPRESSROWHEADER = "SuppressRowHeader";
  public static final String PROPERTY_NAME_SUPPRESSCOLUMNHEADER = "SuppressColumnHeader";
  public static final String PROPERTY_NAME_ISTABLESTYLE = "isTableStyle";
  public static final String PROPERTY_NAME_REPEATAGG = "repeatAgg";
  public static final String PROPERTY_NAME_CANEXPANDDATA = "canExpandData";
  public static final String PROPERTY_NAME_ISOUTSIDEAGGTITLE = "isOutSideAggTitle";
  public static final String PROPERTY_NAME_HASBORDER = "Hasborder";
  /**
   * The block index keys and the items-per-block keys abbreviate Column as "Col"; it is spelled
   * out only in "ColumnTotalOnLeft" and "SuppressColumnHeader".
   */
  public static final String PROPERTY_NAME_CURRENTROWBLOCKINDEX = "currentRowBlockIndex";
  public static final String PROPERTY_NAME_CURRENTCOLBLOCKINDEX = "currentColBlockIndex";


  public static final String PROPERTY_NAME_ITEMSPERROWBLOCK = "itemsPerRowBlock";
  public static final String PROPERTY_NAME_ITEMSPERCOLBLOCK = "itemsPerColBlock";
  public static final String PROPERTY_NAME_SHOWBOTTOMLINE = "ShowBottomLine";
  public static final String PROPERTY_NAME_ISEXPANDDATA = "isExpandData";
  public static final String PROPERTY_NAME_KEEPGROUPTOGETHER = "KeepGroupTogether";
  public static final String PROPERTY_NAME_REPEATWHILEGF = "RepeatWhileGF";
  /**
   * PROPERTY_NAME_SORT holds "GroupOrder", the same key as PROPERTY_NAME_PLATFORMGROUPORDER; the
   * three constants after it are upper-case values rather than key names.
   */
  public static final String PROPERTY_NAME_SORT = "GroupOrder";
  public static final String PROPERTY_NAME_SORT_ASCENDING = "ASCENDING";
  public static final String PROPERTY_NAME_SORT_DESCENDING = "DESCENDING";
  /**
   * The "none" option is stored as "ORIGINAL", not "NONE".
   */
  public static final String PROPERTY_NAME_SORT_NONE = "ORIGINAL";
  public static final String PROPERTY_NAME_SHRINKFOOTER = "ShrinkFooter";
  /**
   * Same text as PROPERTY_NAME_PLATFORMSPECIALFUNC, and PROPERTY_NAME_GROUPBY below equals
   * PROPERTY_NAME_PLATFORMGROUPBY.
   */
  public static final String PROPERTY_NAME_SPECIALFUNTION = "SpecialFunc";
  public static final String PROPERTY_NAME_GROUPBY = "GroupBy";
  // TopN
  public static final String PROPERTY_NAME_NEEDTOPN = "NeedTopN";
  /**
   * "NeedTopN", "TopN" and "SelectN" are three separate key names.
   */
  public static final String PROPERTY_NAME_TOPN = "TopN";
  public static final String PROPERTY_NAME_SELECTN = "SelectN";
  public static final String PROPERTY_NAME_SELECTTYPE = "SelectType";
  public static final String PROPERTY_NAME_KEEPOTHERS = "KeepOthers";
  public static final String PROPERTY_NAME_OTHERSNAME = "OthersName";
  public static final String PROPERTY_NAME_VALUEFROMDB = "ValueFromDB";
  /**
   * "block" and "inline" are lower-case values rather than property names; they match by name the
   * POSITION_BLOCK and POSITION_INLINE lists below.
   */
  public static final String PROPERTY_POSITION_VALUE_BLOCK = "block";
  public static final String PROPERTY_POSITION_VALUE_INLINE = "inline";
  // Allowed CSS position values for block and inline elements
  public static final String[] POSITION_BLOCK = new String[] {"absolute","static"};
  /**
   * POSITION_INLINE is POSITION_BLOCK plus "relative"; the first two entries match, so indexes 0
   * and 1 give the same value in either list. Being final fixes only the array reference, so a
   * caller can still overwrite entries, and every reader then sees the change.
   */
  public static final String[] POSITION_INLINE =new String[] {"absolute","static", "relative"};


  // Chart Type
  public static final int[] BAR_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[0][0],
  ChartTypeInfo.BUILTINTYPES[0][1],
  ChartTypeInfo.BUILTINTYPES[0][2],
  ChartTypeInfo.BUILTINTYPES[0][3],
  ChartTypeInfo.BUILTINTYPES[0][4],
  ChartTypeInfo.BUILTINTYPES[0][5],
  ChartTypeInfo.BUILTINTYPES[0][6]
};
  /**
   * BAR_ENUMERATIONS above and each *_ENUMERATIONS array here copy int entries out of
   * ChartTypeInfo.BUILTINTYPES when this class initializes, one row per family: 0 bar, 1 bench, 2
   * line, 3 area, 4 pie, 5 radar, 6 gauge, 7 surface, 8 scatter, 9 bubble, 10 stock. If a row is
   * shorter than the columns read, initialization throws ArrayIndexOutOfBoundsException wrapped in
   * ExceptionInInitializerError and the class cannot load. Bench, like bar, takes columns 0 to 6.
   */
  public static final int[] BENCH_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[1][0],
  ChartTypeInfo.BUILTINTYPES[1][1],
  ChartTypeInfo.BUILTINTYPES[1][2],
  ChartTypeInfo.BUILTINTYPES[1][3],
  ChartTypeInfo.BUILTINTYPES[1][4],
  ChartTypeInfo.BUILTINTYPES[1][5],
  ChartTypeInfo.BUILTINTYPES[1][6]
};
  /**
   * Line takes columns 0 to 3, four entries; the trailing comma before the brace is legal Java and
   * adds no element.
   */
  public static final int[] LINE_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[2][0],
  ChartTypeInfo.BUILTINTYPES[2][1],
  ChartTypeInfo.BUILTINTYPES[2][2],
  ChartTypeInfo.BUILTINTYPES[2][3],
};
  /**
   * Area takes columns 0 to 5, six entries.
   */
  public static final int[] AREA_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[3][0],
  ChartTypeInfo.BUILTINTYPES[3][1],
  ChartTypeInfo.BUILTINTYPES[3][2],
  ChartTypeInfo.BUILTINTYPES[3][3],
  ChartTypeInfo.BUILTINTYPES[3][4],
  ChartTypeInfo.BUILTINTYPES[3][5]
};
  /**
   * Pie, radar and surface each take column 0 only, so each of those arrays has length 1.
   */
  public static final int[] PIE_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[4][0],
};
  public static final int[] RADAR_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[5][0],
};
  /**
   * Gauge takes columns 0 to 2.
   */
  public static final int[] GAUGE_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[6][0],
  ChartTypeInfo.BUILTINTYPES[6][1],
  ChartTypeInfo.BUILTINTYPES[6][2]
};
  public static final int[] SURFACE_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[7][0],
};
  /**
   * Scatter takes columns 0 to 2 of row 8; it and bubble appear only in
   * CHART_TYPE_LIMITETION_ENUMERATIONS, not in the main type table.
   */
  public static final int[] SCATTER_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[8][0],
  ChartTypeInfo.BUILTINTYPES[8][1],
  ChartTypeInfo.BUILTINTYPES[8][2]
};
  /**
   * Bubble is row 9, column 0 only.
   */
  public static final int[] BUBBLE_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[9][0]
};
  /**
   * Stock takes columns 0 to 2 of row 10, and this same array object is placed in both
   * CHART_TYPE_ENUMERATIONS and CHART_TYPE_COMBO_ENUMERATIONS, so a write to it shows in both.
   */
  public static final int[] STOCK_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[10][0],
  ChartTypeInfo.BUILTINTYPES[10][1],
  ChartTypeInfo.BUILTINTYPES[10][2],
};
/**
 * Combo arrays hold the first three columns of their family's row, e.g. bar columns 0 to 2 out of
 * the seven in BAR_ENUMERATIONS; they are separate array objects, so they share no storage with
 * the full lists.
 */
public static final int[] COMBO_BAR_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[0][0],
  ChartTypeInfo.BUILTINTYPES[0][1],
  ChartTypeInfo.BUILTINTYPES[0][2],
};

public static final int[] COMBO_BENCH_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[1][0],
  ChartTypeInfo.BUILTINTYPES[1][1],
  ChartTypeInfo.BUILTINTYPES[1][2]
};
/**
 * Line and area combo lists also take columns 0 to 2, against four and six entries in the full
 * lists.
 */
public static final int[] COMBO_LINE_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[2][0],
  ChartTypeInfo.BUILTINTYPES[2][1],
  ChartTypeInfo.BUILTINTYPES[2][2]
};
public static final int[] COMBO_AREA_ENUMERATIONS = new int[]{
  ChartTypeInfo.BUILTINTYPES[3][0],
  ChartTypeInfo.BUILTINTYPES[3][1],
  ChartTypeInfo.BUILTINTYPES[3][2]
};

/**
 * Each row pairs a family label with its id array; the element type is Object, so a reader must
 * cast row[1] to int[]. Nine families are listed; scatter and bubble are absent. The arrays are
 * declared earlier in the text, so they are already filled when this initializer runs.
 */
public static final Object[][] CHART_TYPE_ENUMERATIONS = {
  {"Bar", BAR_ENUMERATIONS},
  {"Bench", BENCH_ENUMERATIONS},
  {"Line", LINE_ENUMERATIONS},
  {"Area", AREA_ENUMERATIONS},
  {"Pie", PIE_ENUMERATIONS},
  {"Radar", RADAR_ENUMERATIONS},
  {"Gauge", GAUGE_ENUMERATIONS},
  {"Surface", SURFACE_ENUMERATIONS},
  {"Stock", STOCK_ENUMERATIONS}
};

/**
 * Bar, bench, line and area use the three-entry combo arrays, while stock reuses the full
 * STOCK_ENUMERATIONS, which has three entries anyway.
 */
public static final Object[][] CHART_TYPE_COMBO_ENUMERATIONS = {
   {"Bar", COMBO_BAR_ENUMERATIONS},
   {"Bench", COMBO_BENCH_ENUMERATIONS},
   {"Line", COMBO_LINE_ENUMERATIONS},
   {"Area", COMBO_AREA_ENUMERATIONS},
   {"Stock", STOCK_ENUMERATIONS}
 };
/**
 * Holds only bubble and scatter, the two families missing from CHART_TYPE_ENUMERATIONS, in the
 * same label and array row shape.
 */
public static final Object[][] CHART_TYPE_LIMITETION_ENUMERATIONS = {
   {"Bubble", BUBBLE_ENUMERATIONS},
   {"Scatter", SCATTER_ENUMERATIONS}
 };

 /**
  * Each row is {display name, code}, with the code as a String, so compare with equals or parse it
  * first. Codes run "0", then "2" to "14"; no row carries "1", so a search for it finds nothing.
  */
 public static final Object[][] renderStringType = new Object[][]{
   { "Text", "0"},
   { "Barcode", "2"},
   { "Image", "3"},
   { "Text Field", "4"},
   { "Text Area", "5"},
   { "Checkbox", "6"},
   { "Radio Button", "7"},
   { "List", "8"},
   { "Drop-down List", "9"},
   { "Image Button", "10"},
   { "Button", "11"},
   { "Submit", "12"},
   { "Reset", "13"},
   { "Hidden", "14"}};

    /**
     * "PatternColor" sits apart from "PatternStyle" earlier; both are plain top-level keys.
     */
    public static final String PROPERTY_NAME_PATTERNCOLOR="PatternColor";

    // Style groups per output format
    public static final String PPOPERTY_NAME_STYLEGROUP_HTML="StyleGroupOfHTML";
    /**
     * One style-group key per output format, HTML above, then Excel, PDF, Text, RTF, XML and PS;
     * the constant prefix PPOPERTY must be referenced exactly as spelled.
     */
    public static final String PPOPERTY_NAME_STYLEGROUP_EXCEL="StyleGroupOfExcel";
    public static final String PPOPERTY_NAME_STYLEGROUP_PDF="StyleGroupOfPDF";
    public static final String PPOPERTY_NAME_STYLEGROUP_TEXT="StyleGroupOfText";
    public static final String PPOPERTY_NAME_STYLEGROUP_RTF="StyleGroupOfRTF";
    public static final String PPOPERTY_NAME_STYLEGROUP_XML="StyleGroupOfXML";
    public static final String PPOPERTY_NAME_STYLEGROUP_PS="StyleGroupOfPS";

    /**
     * Each row is {short label, stored key}; every list starts with {"None","None"}, and all but
     * the last offer "AutoFit" stored as "All_AutoFit". Bar 2D adds four bar positions, e.g.
     * "OutSide_Top" stored as "Bar_OutSideTop".
     */
    public static final String[][] CHART_BAR2D_VALUELABELPOSITIONLIST=new String[][]{ {"None","None"}, {"AutoFit","All_AutoFit"},{"OutSide_Top","Bar_OutSideTop"},{"InSide_Top","Bar_InSideTop"},{"InSide_Center","Bar_InSideCenter"},{"InSide_Bottom","Bar_InSideBottom"}};
    public static final String[][] CHART_LINE2D_VALUELABELPOSITIONLIST=new String[][]{ {"None","None"}, {"AutoFit","All_AutoFit"},{"Top_Center","Line_TopCenter"},{"Top_Left","Line_TopLeft"},{"Top_Right","Line_TopRight"},{"Bottom_Left","Line_BottomLeft"},{"Bottom_Center","Line_BottomCenter"},{"Bottom_Right","Line_BottomRight"}};
    /**
     * Area 2D repeats the line list exactly, so its stored keys start with "Line_", e.g.
     * "Top_Center" maps to "Line_TopCenter".
     */
    public static final String[][] CHART_AREA2D_VALUELABELPOSITIONLIST=new String[][]{ {"None","None"}, {"AutoFit","All_AutoFit"},{"Top_Center","Line_TopCenter"},{"Top_Left","Line_TopLeft"},{"Top_Right","Line_TopRight"},{"Bottom_Left","Line_BottomLeft"},{"Bottom_Center","Line_BottomCenter"},{"Bottom_Right","Line_BottomRight"}};
    /**
     * Pie keys use the "Pie_" prefix; "BestFit" maps to "Pie_BestFit".
     */
    public static final String[][] CHART_PIE_VALUELABELPOSITIONLIST=new String[][]{ {"None","None"}, {"AutoFit","All_AutoFit"},{"Sticker","Pie_Sticker"},{"SlimLeg","Pie_SlimLeg"},{"BestFit","Pie_BestFit"},{"OnSlices","Pie_OnSlices"}};
    /**
     * Radar offers only None and AutoFit; the other list offers None alone.
     */
    public static final String[][] CHART_RADAR_ALUELABELPOSITIONLIST=new String[][]{ {"None","None"}, {"AutoFit","All_AutoFit"}};
    public static final String[][] CHART_OTHER_VALUELABELPOSITIONLIST=new String[][]{ {"None","None"}};

  // if the style's name is in STYLE_HAVE_IMAGE_STYLE_NAMES,they will show
  // an image in style page
  public static final String[] STYLE_HAVE_IMAGE_STYLE_NAMES = new String[]{
    "Basic",
    "Classic",
    "ClassicBlue",
    "ClassicGreen",
    "Cold",
    "Colorful",
    "Commercial",
    "Cool",
    "Default",
    "Warm",
    "Simple",
    "Commercial(Default)",
    "BottleGreen"
  };
  /**
   * Pairs a style name with an image key; the first eleven keys are "0" to "10" in list order, so
   * "Simple" gives "10". "Commercial" appears twice, with "6" and with "Commercial"; a scan that
   * stops at the first match returns "6". "Commercial(Default)" is in STYLE_HAVE_IMAGE_STYLE_NAMES
   * but has no row here, so a lookup for it finds nothing.
   */
  public static final String[][] STYLE_CHART_IMAGE_MAP = new String[][]{
    {"Basic", "0"},
    {"Classic", "1"},
    {"ClassicBlue", "2"},
    {"ClassicGreen",  "3"},
    {"Cold",  "4"},
    {"Colorful",  "5"},
    {"Commercial",  "6"},
    {"Cool", "7"},
    {"Default",  "8"},
    {"Warm",  "9"},
    {"Simple",  "10"},
    {"Commercial",  "Commercial"},
    {"BottleGreen", "BottleGreen"}
  };

  /**
   * Mixes numeric strings with property names, all compared as text, so "-1" and "-1.0" are listed
   * separately and a value such as "-1.00" matches neither. Several entries equal keys defined
   * above (the four offset keys, the three increment keys and "Perspective"); the six gauge names
   * have no constant in this class.
   */
  public static final String[] SPECIAL_VALUES = new String[]{
      "0",
      "-1",
      "-1.0",
      "CategoryEndOffset",
      "CategoryStartOffset",
      "SeriesEndOffset",
      "SeriesStartOffset",
      "AxisXIncrement",
      "AxisYIncrement",
      "AxisY2Increment",
      "GaugeAlertValueMax",
      "GaugeAlertValueMin",
      "GaugeErrorValueMax",
      "GaugeErrorValueMin",
      "GaugeNormalValueMax",
      "GaugeNormalValueMin",
      "Perspective"
   };

    // Maps implementation class names to their display type names
    public static final String JDVALUES [][] = new String[][]{
     {"jet.report.chart.JetRptChartLabel", "ChartLabelObject"},
     {"jet.report.chart.JetRptChartLegend", "ChartLegendObject"},
     {"jet.report.chart.JetRptChartPlatform", "ChartObject"},
     {"jet.report.chart.JetRptChartPaper", "ChartPaperObject"},
     {"jet.report.JetRptArea", "Area"},
     {"jet.report.JetRptCTAggField", "CTAggField"},
     {"jet.report.JetRptCTCrossTab", "CTCrosstab"},
     {"jet.report.JetRptCTHdTextField", "CTTextField"},
     {"jet.report.JetRptDBField", "DBField"},
     {"jet.report.JetRptDetailPanel", "DetailPanel"},
     {"jet.report.JetRptGroupFooterPanel", "GroupFooterPanel"},
     {"jet.report.JetRptGroupHeaderPanel", "GroupHeaderPanel"},
     {"jet.report.JetRptMap", "Map"},
     {"jet.report.JetRptPicture", "Image"},
     {"jet.report.JetRptPagePanel", "PagePanel"},
     {"jet.report.JetRptPageFooterPanel", "PageFooterPanel"},
     {"jet.report.JetRptPageHeaderPanel", "PageHeaderPanel"},
     {"jet.report.JetRptReportBody", "ReportBody"},
     {"jet.report.JetRptSectionFooter", "BandedFooter"},
     {"jet.report.JetRptSectionHeader", "BandedHeader"},
     {"jet.report.JetRptSectionObject", "BandedObject"},
     {"jet.report.JetRptSectionPageFooter", "BandedPageFooter"},
     {"jet.report.JetRptSectionPageHeader", "BandedPageHeader"},
     {"jet.report.JetRptSystemField", "SpecialField"},
     {"jet.report.JetRptTextField", "Label"},
     {"jet.report.table.JetRptNewTable", "Table"},
     {"jet.report.table.JetRptTableCell", "TableCell"},
     {"jet.report.tabular.JetRptTabularCell", "TabularCell"},
     {"jet.universe.businesslogic.impl.BusinessLogic", "BusinessLogic"},
     {"jet.universe.businesslogic.impl.Category", "Category"},
     {"jet.universe.businesslogic.impl.DetailInfo", "DetailInfo"},
     {"jet.universe.businesslogic.impl.Dimension", "Dimension"},
     {"jet.universe.businesslogic.impl.Hierarchy", "Hierarchy"},
     {"jet.universe.businesslogic.impl.Measure", "Measure"},
     {"jet.universe.JetUField", "Field"},
     {"jet.universe.JetUFileQueryField", "FileQueryField"},
     {"jet.universe.JetUHDSField", "HDSField"},
     {"jet.universe.JetUJDBCConnection", "JDBCConnection"},
     {"jet.universe.JetUParameter", "Parameter"},
     {"jet.universe.JetUProcField", "ProcdureField"},
     {"jet.universe.JetUProcParameter", "ProcdureParameter"},
     {"jet.universe.JetUSummary", "Summary"},
     {"jet.universe.JetUWhereFormula", "WhereFormula"},
     {"jet.universe.JetUUDSField", "UDSField"}
    };
}
