package app.data;

import java.util.List;

public class ItemSource {

    /**
     * Always returns null, so callers must handle a null list.
     */
    public List<Object> getItems(){
        return null;
    }

}
