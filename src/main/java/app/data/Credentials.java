package app.data;

public class Credentials {
    public String name;
    //是否选中： 是 否
    public String selectFlag;

    public Credentials(String str){
        // With no flag given, the entry starts unselected ("否").
        this.name=str;
        this.selectFlag="否";
    }   public Credentials(String str,String isSelect){
        this.name=str;
        this.selectFlag=isSelect;
    }
}
