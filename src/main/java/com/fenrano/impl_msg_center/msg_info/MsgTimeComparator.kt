package com.fenrano.impl_msg_center.msg_info

import com.fenrano.api_msg_center.entity.MsgInfoListEntity
import java.util.Comparator

class MsgTimeComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?) =
        compareValues(
            (o2 as MsgInfoListEntity.MSGInfo?)?.time,
            (o1 as MsgInfoListEntity.MSGInfo?)?.time
        )
}
