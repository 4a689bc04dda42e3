/*
 * Mutable grouping key that compares by key, label and level, treating null strings the same way
 * on both sides. Count is stored but takes no part in equality or hashing. Because equals and
 * hashCode read mutable fields, an instance stored in a hash map or set must not have its key,
 * label or level changed while it is there.
 */
package com.zendanix.fingame_android.model.live;

/**
 * 分组用的组合 key( key + label + level ).
 */

public class CompositeKey {

    private String key;     // 用于分组的 key
    /**
     * Not used by equals or hashCode, so two keys that differ only in count are equal and hash
     * alike.
     */
    private int count;
    private int level;
    private String label;

    public String getKey() {
        return key;
    }

    public void setCount(int count){
        this.count = count;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }

        if(obj instanceof CompositeKey){
            CompositeKey obj2 = (CompositeKey) obj;

            // Two null labels count as equal, and a null label never equals a non-null one.
            boolean isLabelEqual = true;
            if(this.getLabel() != null){
                isLabelEqual = this.getLabel().equals(obj2.getLabel());
            } else if(obj2.getLabel() != null){
                isLabelEqual = false;
            }

            // Level, key and label must all match. The key uses the same null rule as the label.
            return this.getLevel() == obj2.getLevel() && ( this.key != null ? this.key.equals(obj2.key) : obj2.key == null ) && isLabelEqual;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by combining key, label and level with the 31 multiplier, with a null
        // string adding 0, so equal keys get equal hashes. For example, key null, label null and
        // level 2 gives 31*(31*0+0)+2 = 2.
        int result = key != null ? key.hashCode() : 0;

        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        result = 31 * result + getLevel();

        return result;
    }
}
