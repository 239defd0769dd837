/*
 * Sends single UDP datagrams and runs a blocking UDP listener that turns incoming replies into
 * app-wide broadcasts. A shared instance, from getInstance, holds the listening socket.
 * startListenAsync runs listen on a new thread, and the receive loop there ends only when the
 * socket fails or is closed. closeSocket, called from another thread, unblocks receive with a
 * SocketException, which ends the loop.
 */
package com.landalia.compo_impl_confignet.utils;

import android.content.Intent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import app.app.AppBuildInfo;

public class UdpCommandHelper {
    public static UdpCommandHelper instance = null;
    public DatagramSocket socket = null;
    /**
     * 获取单例对象
     */
    public synchronized static UdpCommandHelper getInstance() {
        if (instance == null) {
            synchronized (UdpCommandHelper.class){
                instance = new UdpCommandHelper();
            }
        }
        return instance;
    }
    /**
     * Closing here makes a blocked receive() in listen throw, which ends the listening thread.
     */
    public void closeSocket(){
        if(socket != null){
            socket.close();
            socket = null;
        }
    }

    /**
     * 向指定IP指定端口发送一次UDP数据
     *
     * @param data
     *            要发送的数据
     * @param port
     *            目标端口
     * @param ip
     *            目标IP
     */
    public static void sendPacket(byte[] data, int port, String ip)
            throws Exception {

        DatagramSocket socket;
        socket = new DatagramSocket();
        try {

        InetAddress serverAddress;
        serverAddress = InetAddress.getByName(ip);
        DatagramPacket packet;
        packet = new DatagramPacket(data, data.length, serverAddress, port);

        socket.send(packet);
        } finally {
            socket.close();
        }

    }

    /**
     * Blocks forever, so run it off the main thread, as startListenAsync does. One 256-byte buffer
     * is reused for every packet, and only its first two bytes are read, as signed bytes: a first
     * byte of 0x31 gives command 49.
     */
    public final void listen(int port) {
        try {
            socket = new DatagramSocket(port);
            byte[] data = new byte[256];
            DatagramPacket packet = new DatagramPacket(data, data.length);
            while (true) {
                socket.receive(packet);
                int command = data[0];
                int result = data[1];
                dispatchResult(command, result);

            }
        } catch(SocketException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only command 0x31 produces a broadcast, with the second byte as the int extra "result".
     * Other commands are ignored.
     */
    public void dispatchResult(int command, int result) {
        if (command == 0x31) {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.RET_SET_INIT_PASSWORD");
            intent.putExtra("result", result);
            AppBuildInfo.application.sendBroadcast(intent);
        }
    }

    /**
     * Each call starts a new thread that binds the port and stays in listen until the socket
     * closes or fails.
     */
    public void startListenAsync(final int port) {
        new Thread() {
            @Override
            public void run() {
                startListeningOn(UdpCommandHelper.this,port);
            }
        }.start();
    }
    public static void startListeningOn(UdpCommandHelper helper, int port) {
        helper.listen(port);
    }
}
