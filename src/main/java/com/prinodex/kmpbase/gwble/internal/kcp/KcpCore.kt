/*
 * Carries one conversation (conv) in both directions. send splits a message into sndQueue. flush,
 * driven by update, moves segments into sndBuf as the window allows and packs them with pending
 * ACKs and window probes into buffer for output. It resends a segment on timeout or after enough
 * later ACKs skip it. input decodes datagrams, drops acknowledged segments, records ACKs to send,
 * and sorts data through rcvBuf into rcvQueue, where recv reassembles whole messages. None of this
 * state is guarded by locks.
 */
package com.prinodex.kmpbase.gwble.internal.kcp

import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_ASK_SEND
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_ASK_TELL
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_DEADLINK
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_FASTACK_LIMIT
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_INTERVAL
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_MTU_DEF
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_PROBE_INIT
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_PROBE_LIMIT
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_RTO_DEF
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_RTO_MAX
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_RTO_MIN
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_RTO_NDL
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_THRESH_INIT
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_THRESH_MIN
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_WND_RCV
import com.prinodex.kmpbase.gwble.internal.kcp.KcpConstants.IKCP_WND_SND

/**
 * KCP 协议核心：把消息切成 [KcpSegment]，按序号可靠、有序地收发（确认、超时与快速重传、窗口与拥塞控制），
 * 报文经 [KcpOutput] 交给下层；由外部按时调用 [update]。
 */
internal class KcpCore(private val conv: Int, private val output: KcpOutput) {

    companion object {
        const val IKCP_OVERHEAD: Int = KcpConstants.IKCP_OVERHEAD
        const val IKCP_CMD_PUSH: Int = KcpConstants.IKCP_CMD_PUSH
        const val IKCP_CMD_ACK: Int = KcpConstants.IKCP_CMD_ACK
        const val IKCP_CMD_WASK: Int = KcpConstants.IKCP_CMD_WASK
        const val IKCP_CMD_WINS: Int = KcpConstants.IKCP_CMD_WINS
    }

    private var mtu = IKCP_MTU_DEF
    private var mss = mtu - IKCP_OVERHEAD
    /**
     * sndUna is the oldest unacknowledged sequence number, sndNxt the next one to assign, and
     * rcvNxt the next one expected in order.
     */
    private var sndUna = 0
    private var sndNxt = 0
    private var rcvNxt = 0
    private var ssthresh = IKCP_THRESH_INIT
    private var rxRttval = 0
    private var rxSrtt = 0
    private var rxRto = IKCP_RTO_DEF
    private var rxMinrto = IKCP_RTO_MIN
    var sndWnd = IKCP_WND_SND
        private set
    private var rcvWnd = IKCP_WND_RCV
    private var rmtWnd = IKCP_WND_RCV
    private var cwnd = 0
    private var incr = 0
    private var probe = 0
    private var current = 0
    private var interval = IKCP_INTERVAL
    private var tsFlush = IKCP_INTERVAL
    private var nodelay = 0
    private var updated = false
    private var tsProbe = 0
    private var probeWait = 0
    private var fastresend = 0
    private var nocwnd = false

    /** -1 once a segment was sent [IKCP_DEADLINK] times without an ACK. */
    var state = 0
        private set

    /**
     * sndQueue holds segments waiting for window room, sndBuf holds those sent and awaiting an ACK
     * in sn order, rcvBuf holds arrivals out of order sorted by sn, and rcvQueue holds segments in
     * order ready for recv.
     */
    private val sndQueue = ArrayDeque<KcpSegment>()
    private val rcvQueue = ArrayDeque<KcpSegment>()
    private val sndBuf = ArrayDeque<KcpSegment>()
    private val rcvBuf = ArrayList<KcpSegment>()
    private val ackList = ArrayList<IntArray>()
    private var buffer = ByteArray((mtu + IKCP_OVERHEAD) * 3)

    /** Copies the next whole message into [buffer]; -1 none, -2 incomplete, -3 buffer too small. */
    fun recv(buffer: ByteArray, len: Int): Int {
        if (rcvQueue.isEmpty()) return -1
        val peek = peekSize()
        if (peek < 0) return -2
        if (peek > len) return -3
        // A full queue means the peer was told there was no room; if this call frees some, probe
        // makes the next flush send a window update.
        val recover = rcvQueue.size >= rcvWnd
        var n = 0
        while (rcvQueue.isNotEmpty()) {
            val seg = rcvQueue.removeFirst()
            System.arraycopy(seg.data, 0, buffer, n, seg.len)
            n += seg.len
            // frg counts down to 0 on a message's last fragment, so the loop stops at the message
            // boundary.
            if (seg.frg == 0) break
        }
        moveRcvBufToQueue()
        if (rcvQueue.size < rcvWnd && recover) probe = probe or IKCP_ASK_TELL
        return n
    }

    /** Size of the next whole message, or -1 when none is complete. */
    fun peekSize(): Int {
        val seg = rcvQueue.firstOrNull() ?: return -1
        if (seg.frg == 0) return seg.len
        // The first fragment's frg is the number of fragments after it, so frg + 1 segments must
        // be queued.
        if (rcvQueue.size < seg.frg + 1) return -1
        var length = 0
        for (s in rcvQueue) {
            length += s.len
            if (s.frg == 0) break
        }
        return length
    }

    /** Queues one message; -2 when it needs more fragments than the receive window holds. */
    fun send(data: ByteArray): Int {
        // Ceiling division: with mss 100, a 250-byte message gives 3 segments of 100, 100 and 50
        // bytes, with frg 2, 1 and 0.
        val count = if (data.size <= mss) 1 else (data.size + mss - 1) / mss
        // A message needing IKCP_WND_RCV or more fragments is refused before anything is queued.
        if (count >= IKCP_WND_RCV) return -2
        var offset = 0
        for (i in 0 until count) {
            val size = imin(data.size - offset, mss)
            sndQueue.addLast(KcpSegment(frg = count - i - 1, len = size, data = data.copyOfRange(offset, offset + size)))
            offset += size
        }
        return 0
    }

    /**
     * First sample 100 gives srtt 100 and rttval 50. A next sample of 60 gives delta 40, rttval
     * (150 + 40) / 4 = 47 and srtt (700 + 60) / 8 = 95. rto is then srtt plus the larger of
     * interval and 4 * rttval, clamped to rxMinrto..IKCP_RTO_MAX.
     */
    private fun updateAck(rtt: Int) {
        if (rxSrtt == 0) {
            rxSrtt = rtt
            rxRttval = rtt / 2
        } else {
            val delta = if (rtt > rxSrtt) rtt - rxSrtt else rxSrtt - rtt
            rxRttval = (3 * rxRttval + delta) / 4
            rxSrtt = imax(1, (7 * rxSrtt + rtt) / 8)
        }
        rxRto = ibound(rxMinrto, rxSrtt + imax(interval, 4 * rxRttval), IKCP_RTO_MAX)
    }

    private fun shrinkBuf() {
        sndUna = sndBuf.firstOrNull()?.sn ?: sndNxt
    }

    private fun parseAck(sn: Int) {
        // Only sequence numbers from sndUna up to, but not including, sndNxt can name a segment in
        // flight.
        if (itimediff(sn, sndUna) < 0 || itimediff(sn, sndNxt) >= 0) return
        val it = sndBuf.iterator()
        while (it.hasNext()) {
            val seg = it.next()
            if (sn == seg.sn) {
                it.remove()
                break
            }
            if (itimediff(sn, seg.sn) < 0) break
        }
    }

    private fun parseUna(una: Int) {
        // una is cumulative: every segment whose sn is below it is removed.
        while (sndBuf.isNotEmpty() && itimediff(una, sndBuf.first().sn) > 0) sndBuf.removeFirst()
    }

    private fun parseFastack(sn: Int) {
        if (itimediff(sn, sndUna) < 0 || itimediff(sn, sndNxt) >= 0) return
        for (seg in sndBuf) {
            if (itimediff(sn, seg.sn) < 0) break
            // Segments before the highest acknowledged sn were skipped over; their fastack count
            // drives fast resend in flush.
            if (sn != seg.sn) seg.fastack++
        }
    }

    private fun parseData(newSeg: KcpSegment) {
        val sn = newSeg.sn
        // Data outside the window rcvNxt..rcvNxt + rcvWnd is dropped.
        if (itimediff(sn, rcvNxt + rcvWnd) >= 0 || itimediff(sn, rcvNxt) < 0) return
        var i = rcvBuf.size - 1
        var repeat = false
        // Scanning from the tail finds the insert point just after the last smaller sn; a matching
        // sn marks a duplicate, which is discarded.
        while (i >= 0) {
            val seg = rcvBuf[i]
            if (seg.sn == sn) {
                repeat = true
                break
            }
            if (itimediff(sn, seg.sn) > 0) break
            i--
        }
        if (!repeat) rcvBuf.add(i + 1, newSeg)
        moveRcvBufToQueue()
    }

    private fun moveRcvBufToQueue() {
        // Only a contiguous run starting at rcvNxt moves, and only while the queue stays under
        // rcvWnd; the rest waits in rcvBuf.
        while (rcvBuf.isNotEmpty() && rcvBuf[0].sn == rcvNxt && rcvQueue.size < rcvWnd) {
            rcvQueue.addLast(rcvBuf.removeAt(0))
            rcvNxt++
        }
    }

    /** Feeds one datagram from the peer; a negative result means it was not ours or malformed. */
    fun input(data: ByteArray): Int {
        if (data.size < IKCP_OVERHEAD) return -1
        val prevUna = sndUna
        var maxAck = 0
        var hasAck = false
        var offset = 0
        // A datagram may hold several segments back to back, each with a 24-byte header (conv,
        // cmd, frg, wnd, ts, sn, una, len). Segments handled before a failing one keep their
        // effect.
        while (data.size - offset >= IKCP_OVERHEAD) {
            if (decode32u(data, offset).toInt() != conv) return -1
            val cmd = decode8u(data, offset + 4)
            val frg = decode8u(data, offset + 5)
            val wnd = decode16u(data, offset + 6)
            val ts = decode32u(data, offset + 8).toInt()
            val sn = decode32u(data, offset + 12).toInt()
            val una = decode32u(data, offset + 16).toInt()
            val len = decode32u(data, offset + 20).toInt()
            offset += IKCP_OVERHEAD
            if (len < 0 || data.size - offset < len) return -2
            if (cmd < IKCP_CMD_PUSH || cmd > IKCP_CMD_WINS) return -3
            rmtWnd = wnd
            parseUna(una)
            shrinkBuf()
            when (cmd) {
                IKCP_CMD_ACK -> {
                    // ts echoes when the acknowledged segment was sent, so current - ts is its
                    // round-trip time; a negative difference is ignored.
                    if (itimediff(current, ts) >= 0) updateAck(itimediff(current, ts))
                    parseAck(sn)
                    shrinkBuf()
                    if (!hasAck || itimediff(sn, maxAck) > 0) maxAck = sn
                    hasAck = true
                }
                // Each PUSH inside the window is acknowledged, even a duplicate below rcvNxt, so
                // the peer stops resending it; only new ones are stored.
                IKCP_CMD_PUSH -> if (itimediff(sn, rcvNxt + rcvWnd) < 0) {
                    ackList.add(intArrayOf(sn, ts))
                    if (itimediff(sn, rcvNxt) >= 0) {
                        parseData(
                            KcpSegment(conv, cmd, frg, wnd, ts, sn, una, len, data = data.copyOfRange(offset, offset + len))
                        )
                    }
                }
                // The peer asked for our window, so the next flush answers with WINS.
                IKCP_CMD_WASK -> probe = probe or IKCP_ASK_TELL
            }
            offset += len
        }
        if (hasAck) parseFastack(maxAck)
        // Runs only when una advanced and cwnd is below the peer's window. Under ssthresh, cwnd
        // grows by one per such input. Otherwise incr grows by mss*mss/incr + mss/16 (mss 100,
        // incr 300 gives 300 + 33 + 6 = 339), and cwnd follows incr once incr reaches (cwnd + 1) *
        // mss.
        if (itimediff(sndUna, prevUna) > 0 && cwnd < rmtWnd) {
            if (cwnd < ssthresh) {
                cwnd++
                incr += mss
            } else {
                if (incr < mss) incr = mss
                incr += (mss * mss) / incr + mss / 16
                if ((cwnd + 1) * mss <= incr) cwnd = (incr + mss - 1) / imax(mss, 1)
            }
            if (cwnd > rmtWnd) {
                cwnd = rmtWnd
                incr = rmtWnd * mss
            }
        }
        return 0
    }

    private fun wndUnused(): Int = if (rcvQueue.size < rcvWnd) rcvWnd - rcvQueue.size else 0

    private fun flush() {
        if (!updated) return
        // Header template for ACKs and probes: wnd advertises free slots in the receive queue, and
        // una tells the peer that everything below rcvNxt has arrived.
        val seg = KcpSegment(conv = conv, cmd = IKCP_CMD_ACK, wnd = wndUnused(), una = rcvNxt)
        var ptr = 0
        fun room(need: Int) {
            if (ptr + need > mtu) {
                output.output(buffer, ptr)
                ptr = 0
            }
        }
        for (ack in ackList) {
            room(IKCP_OVERHEAD)
            seg.sn = ack[0]
            seg.ts = ack[1]
            ptr += seg.encode(buffer, ptr)
        }
        ackList.clear()

        // While the remote window is zero, the first WASK goes out after IKCP_PROBE_INIT ms, and
        // each later wait grows by half up to IKCP_PROBE_LIMIT; an open window resets the timer.
        if (rmtWnd == 0) {
            if (probeWait == 0) {
                probeWait = IKCP_PROBE_INIT
                tsProbe = current + probeWait
            } else if (itimediff(current, tsProbe) >= 0) {
                probeWait = imin(imax(probeWait, IKCP_PROBE_INIT) * 3 / 2, IKCP_PROBE_LIMIT)
                tsProbe = current + probeWait
                probe = probe or IKCP_ASK_SEND
            }
        } else {
            tsProbe = 0
            probeWait = 0
        }
        for ((flag, cmd) in listOf(IKCP_ASK_SEND to IKCP_CMD_WASK, IKCP_ASK_TELL to IKCP_CMD_WINS)) {
            if (probe and flag != 0) {
                seg.cmd = cmd
                room(IKCP_OVERHEAD)
                ptr += seg.encode(buffer, ptr)
            }
        }
        probe = 0

        var window = imin(sndWnd, rmtWnd)
        if (!nocwnd) window = imin(cwnd, window)
        // Moves queued segments into flight while sn stays below sndUna + window, giving each the
        // next sequence number.
        while (itimediff(sndNxt, sndUna + window) < 0) {
            val newSeg = sndQueue.removeFirstOrNull() ?: break
            newSeg.conv = conv
            newSeg.cmd = IKCP_CMD_PUSH
            newSeg.wnd = seg.wnd
            newSeg.ts = current
            newSeg.sn = sndNxt++
            newSeg.una = rcvNxt
            newSeg.resendTs = current
            newSeg.rto = rxRto
            newSeg.fastack = 0
            newSeg.xmit = 0
            sndBuf.addLast(newSeg)
        }

        // A fastresend of 0 turns the threshold into Int.MAX_VALUE, which in effect turns fast
        // resend off.
        val resent = if (fastresend > 0) fastresend else Int.MAX_VALUE
        val rtoMin = if (nodelay == 0) rxRto shr 3 else 0
        var change = false
        var lost = false
        for (segment in sndBuf) {
            var needSend = false
            if (segment.xmit == 0) {
                needSend = true
                segment.xmit++
                segment.rto = rxRto
                segment.resendTs = current + segment.rto + rtoMin
            } else if (itimediff(current, segment.resendTs) >= 0) {
                needSend = true
                // The timeout backs off. With rto 200 and rxRto 200: nodelay 0 adds max(200, 200)
                // to reach 400, nodelay 1 adds 200 / 2 to reach 300, and nodelay 2 or more adds
                // rxRto / 2.
                segment.xmit++
                segment.rto += if (nodelay == 0) imax(segment.rto, rxRto) else (if (nodelay < 2) segment.rto else rxRto) / 2
                segment.resendTs = current + segment.rto
                lost = true
            } else if (segment.fastack >= resent && (segment.xmit <= IKCP_FASTACK_LIMIT)) {
                // Fast resend: later ACKs skipped this segment often enough, and it has been sent
                // no more than IKCP_FASTACK_LIMIT times.
                needSend = true
                segment.xmit++
                segment.fastack = 0
                segment.resendTs = current + segment.rto
                change = true
            }
            if (needSend) {
                segment.ts = current
                segment.wnd = seg.wnd
                segment.una = rcvNxt
                room(IKCP_OVERHEAD + segment.len)
                ptr += segment.encode(buffer, ptr)
                System.arraycopy(segment.data, 0, buffer, ptr, segment.len)
                ptr += segment.len
                if (segment.xmit >= IKCP_DEADLINK) state = -1
            }
        }
        if (ptr > 0) output.output(buffer, ptr)

        if (change) {
            // After a fast resend, ssthresh becomes half the segments in flight (20 in flight
            // gives 10, at least IKCP_THRESH_MIN), and cwnd becomes that plus the resend
            // threshold.
            ssthresh = imax((sndNxt - sndUna) / 2, IKCP_THRESH_MIN)
            cwnd = ssthresh + resent
            incr = cwnd * mss
        }
        // A timeout is applied after a fast resend, so it wins and cwnd restarts at one segment.
        if (lost) {
            ssthresh = imax(window / 2, IKCP_THRESH_MIN)
            cwnd = 1
            incr = mss
        }
        if (cwnd < 1) {
            cwnd = 1
            incr = mss
        }
    }

    /** Advances the clock (milliseconds) and flushes every [interval]. */
    fun update(current: Int) {
        this.current = current
        if (!updated) {
            updated = true
            tsFlush = current
        }
        var slap = itimediff(current, tsFlush)
        if (slap >= 10000 || slap < -10000) {
            tsFlush = current
            slap = 0
        }
        if (slap >= 0) {
            // With interval 100 and tsFlush 1000, current 1050 moves tsFlush to 1100 and flushes.
            // At current 1350, 1100 is already behind the clock, so tsFlush snaps to 1450.
            tsFlush += interval
            if (itimediff(current, tsFlush) >= 0) tsFlush = current + interval
            flush()
        }
    }

    fun setMtu(mtu: Int): Int {
        if (mtu < 50) return -1
        buffer = ByteArray((mtu + IKCP_OVERHEAD) * 3)
        this.mtu = mtu
        mss = mtu - IKCP_OVERHEAD
        return 0
    }

    /**
     * A negative argument leaves that setting unchanged. nodelay also picks the minimum RTO,
     * interval is clamped to 10..5000 ms, resend sets the fast-resend threshold, and a nonzero nc
     * ignores cwnd.
     */
    fun noDelay(nodelay: Int, interval: Int, resend: Int, nc: Int): Int {
        if (nodelay >= 0) {
            this.nodelay = nodelay
            rxMinrto = if (nodelay != 0) IKCP_RTO_NDL else IKCP_RTO_MIN
        }
        if (interval >= 0) this.interval = ibound(10, interval, 5000)
        if (resend >= 0) fastresend = resend
        if (nc >= 0) nocwnd = nc != 0
        return 0
    }

    fun wndSize(sndWnd: Int, rcvWnd: Int): Int {
        if (sndWnd > 0) this.sndWnd = sndWnd
        if (rcvWnd > 0) this.rcvWnd = imax(rcvWnd, IKCP_WND_RCV)
        return 0
    }

    fun setRxMinrto(minRto: Int) {
        rxMinrto = minRto
    }

    /** Segments queued or in flight and not yet acknowledged. */
    fun waitSnd(): Int = sndBuf.size + sndQueue.size
}
