package com.zaldanix.gbu_timetables.json

import java.util.ArrayList

/**
 * A concrete list type lets Gson read a top-level JSON array without a TypeToken.
 */
class TimeTableDataModel : ArrayList<TimeTableDataModelItem>(){
    override fun contains(element: TimeTableDataModelItem):Boolean=super.contains(element)
    override fun remove(element:TimeTableDataModelItem):Boolean{
        return super.remove(element)
    }
    override fun indexOf(element: TimeTableDataModelItem):Int=super.indexOf(element)
    override fun lastIndexOf(element: TimeTableDataModelItem):Int=super.lastIndexOf(element)
}
