/*
 * Gives a list of TimeTableDataModelItem its own class name, adding no members.
 */
package com.zaldanix.gbu_timetables.json

import java.util.ArrayList

class TimeTableDataModel : ArrayList<TimeTableDataModelItem>()
