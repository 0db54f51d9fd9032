package jet.web.dhtml;

public class ToDetailInfo
{
    public ToDetailInfo() { }
    public ToDetailInfo(jet.datastream.JRObjectResult p0) { }

}
