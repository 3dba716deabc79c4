/*
 * Holds a name with a text selection flag, which is set to the unselected value when only the name
 * is given.
 */
package app.data;

public class Credentials {
    public String name;
    //是否选中： 是 否
    public String selectFlag;

    public Credentials(String name){
        this.name=name;
        this.selectFlag="否";
    }   public Credentials(String name,String isSelect){
        this.name=name;
        this.selectFlag=isSelect;
    }
}
