/*
 * Plain holder for a name, category, description and vendor, set once by the constructor; toString
 * renders them on one line, with the description on a tab-indented second line when it is
 * non-null.
 */
package com.wn.retail.jpos113base.samples;

class JEntry
    {
    String name;
    String category;
    String description;
    String vendor;

    JEntry(String name_, String category_, String description_, String vendor_)
        {
        name = name_;
        category = category_;
        description = description_;
        vendor = vendor_;
        }
    public String toString()
        {
        return "NAME="+name +" ("
                + "category="+category
                + ", vendor="+vendor
                +(description!=null?")\n\t\t"+description:"");
        }
    }
