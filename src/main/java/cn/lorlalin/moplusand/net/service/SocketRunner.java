/*
 * Runs a TCP client on its own thread, connecting to a host and port with retries and falling back
 * to other hosts, then serving the connection through a non-blocking selector. Other threads queue
 * outgoing byte arrays through writeData, keyed by sequence id, and the runner thread sends them
 * in channelWrite whenever the channel is writable. Received bytes collect in one stream and are
 * split into messages according to the protocol type, and each complete message is handed to the
 * parser singleton. Per-message fields persist across reads, so a message split over several reads
 * is completed later, and stopConnect ends the loop and closes every resource.
 */
package cn.lorlalin.moplusand.net.service;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ReqHead;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.protocal.ProtocalXmpParser;
import cn.lorlalin.moplusand.utils.TransferTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class SocketRunner implements Runnable {

	private SocketChannel channel;

	Selector selector; // 多路复用器
	private boolean stop = false;
	boolean checkCallDisConnect = true;
	byte[] initSendBytes = null;
	/**
	 * Outgoing payloads waiting to be sent, keyed by segment id; putting an id that is still
	 * queued replaces the unsent bytes.
	 */
	private Hashtable<Integer, byte[]> writeBufferTable = new Hashtable<Integer, byte[]>();

	/**
	 * True while the buffered bytes hold only part of a message; in UFTP mode it stops the header
	 * length from being read again on the next pass.
	 */
	private boolean ifAssemble = false; // 是否为未拼装好整个包

	/**
	 * Holds every received byte not yet consumed; stopConnect sets it to null, which is why later
	 * uses check it.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	private int iHeadLength = 0; // 头文件长度
	private int idataLength = 0; // 二进制数据长度

	private byte[] xmlLength = new byte[0]; // xml报文长度
	private byte[] xmlBytes = new byte[0]; // xml
	private byte[] dataBytes = new byte[0]; // 二进制数据
	private byte[] bytes = new byte[0];

	/**
	 * Bytes that follow the end of the current message; processDataAndInit writes them back into
	 * out so the next message starts at offset 0.
	 */
	byte[] leftBytes = new byte[0]; // 多余的字节，用于重新给启头多网络过程

	/**
	 * 5120 bytes, used both for the read buffer and for the socket's send and receive buffer
	 * sizes.
	 */
	private final int receiveBufferSize = 5 * 1024; // 缓冲区的大小
	int protocalType;
	private String hostUrl;
	private int hostPort;

	int seqId;
	boolean needTimeout;
	
	/**
	 * Fields are set only for a non-null url; otherwise type, host and port keep their defaults.
	 */
	public SocketRunner(int type, String url, int port) {
		if (url != null) {
			protocalType = type;
			hostUrl = url;
			hostPort = port;
		}

	}
	
	public SocketRunner(int type, String url, int port, byte[] initSendBytes, int seqId,
			boolean needTimeout) {
		if (url != null) {
			protocalType = type;
			hostUrl = url;
			hostPort = port;
			this.initSendBytes = initSendBytes;
			this.seqId = seqId;
			this.needTimeout = needTimeout;
		} else {
			ProtocalUtilsBundles.log(" [socketRunnable] hostUrl is null");
		}
	}

	public boolean isCheckCallDisConnect() {
		return checkCallDisConnect;
	}

	public void setCheckCallDisConnect(boolean checkCallDisConnect) {
		this.checkCallDisConnect = checkCallDisConnect;
	}

	/**
	 * Synchronized on the same monitor as channelWrite, so the channel is never closed partway
	 * through a write. Each resource is closed and nulled, so a second call skips them all; once
	 * the table is null, writeData's put throws and it returns false.
	 */
	public synchronized void stopConnect() {
		ProtocalUtilsBundles.log(" stopConnect......");
		if (!stop) {
			stop = true;
		}
		try {
			if (out != null) {
				out.close();
				out = null;
			}
			if (writeBufferTable != null) {
				writeBufferTable.clear();
				writeBufferTable = null;
			}
			if (channel != null) {
				channel.close();
				channel = null;
			}
			if (selector != null) {
				selector.close();
				selector = null;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log(" close  Exception", e);
			e.printStackTrace();
		}
	}

	/**
	 * True before run has opened the channel, since queued data is sent once it connects; false
	 * after stop.
	 */
	public boolean isConnected() { // 连接中也算已连接，写入的数据在连上后发送
		if (!stop && (channel == null || channel.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	public int getProtocalType() {
		return protocalType;
	}

	/**
	 * 
	 * @param bytes
	 * @param segmentId
	 *            用与记录缓存列表中相应包的内容
	 * @param needTimeout
	 *            是否需要启动超时计时
	 * @return
	 */
	public boolean writeData(byte[] bytes, int segmentId, boolean needTimeout) {
		ProtocalUtilsBundles.log("writeData(byte[] bytes , int segmentId,boolean needTimeout)");
		// Only queues the bytes and returns true; the send happens later on the runner thread.
		// Returns false for null or empty input, or if queuing throws.
		if (null != bytes && bytes.length > 0) {
			try {

				ProtocalUtilsBundles
						.log("Thread id:"
								+ Thread.currentThread().getId()
								+ " name:"
								+ Thread.currentThread().getName()
								+ " segmentId= "
								+ segmentId
								+ " SocketRunner WriteToBuffer begin "
								+ new SimpleDateFormat("yyyy.MM.dd HH:mm:ss ")
										.format(new Date()));
				writeBufferTable.put(segmentId, bytes);
				ProtocalUtilsBundles
						.log("Thread id:"
								+ Thread.currentThread().getId()
								+ " name:"
								+ Thread.currentThread().getName()
								+ " segmentId= "
								+ segmentId
								+ " SocketRunner WriteToBuffer end "
								+ new SimpleDateFormat("yyyy.MM.dd HH:mm:ss ")
										.format(new Date()));

				// The timer is registered under the same id before it starts, so the response
				// handling can find and cancel it.
				if (needTimeout) {
					TimeOutThread timeout = new TimeOutThread(
							Constants.TIMEOUT_MILSEC, segmentId);
					timeout.setName("timeoutThread-" + segmentId);
					ProtocalUtilsBundles.getReqTimeoutMap().put(segmentId,
							timeout);
					timeout.start();
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				ProtocalUtilsBundles
						.log("[ERROR][ERROR][ERROR][ERROR]channel write byte ");
			}

		}
		return false;
	}

	/**
	 * 把写缓存表中的数据发送出去
	 * 
	 * @throws Exception
	 */
	private synchronized void channelWrite() throws Exception {

		// Each entry is written in full before moving on; a non-blocking write may send only part
		// of the buffer, so the inner loop repeats until nothing remains or the channel is gone.
		if (writeBufferTable == null || writeBufferTable.isEmpty())
			return;
		Enumeration<Integer> table = writeBufferTable.keys();
		while (table.hasMoreElements()) {
			Integer seqId = table.nextElement();
			byte[] bytes = writeBufferTable.get(seqId);

			ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

			while (byteBuffer.hasRemaining() && channel != null) {
				int len;
				try {
					len = channel.write(byteBuffer);
				} catch (IOException e) {
					ProtocalUtilsBundles
							.log("catch excption in channel.write(byteBuffer).. ");
					throw new Exception(e);
				}

				// For UFTP uploads of the original chat image, progress is reported after every
				// partial write.
				if (protocalType == Constants.PROTOCALTYPE_UFTP) {
					if (len > 0) {
						Object req = ProtocalUtilsBundles.getReqMap()
								.get(seqId);
						int reqTargetId;
						if (req == null) {
							reqTargetId = Constants.MSG_INVALID;
						} else {
							reqTargetId = ((ReqHead) req).getTarget();
						}

						if (reqTargetId != Constants.MSG_INVALID) {
							switch (reqTargetId) {
							case Constants.MSG_TARGET_UPLOADFILE_CHATORIGINALIMG:

								if (byteBuffer.hasRemaining()) {
									// E.g. a 5000-byte payload with 2000 bytes written gives
									// position 2000, so 2000 / 5000 * 100 = 40 percent.
									int precent = (int) ((((byteBuffer
											.position() / (byteBuffer.limit() * 1.0)))) * 100);
									ProtocalFactory
											.getLogicCallback()
											.writePercentCallback(reqTargetId,
													String.valueOf(precent),
													req);
								} else {
									ProtocalFactory
											.getLogicCallback()
											.writePercentCallback(reqTargetId,
													"100", req);
								}

								break;

							default:
								break;

							}
						}

					}
				}
				// A negative count is only logged; the loop keeps retrying while bytes remain.
				if (len < 0) {
					ProtocalUtilsBundles
							.log("[ERROR]channel write byte len =" + len);
				}
			}
			ProtocalUtilsBundles
					.log("Thread name:"
							+ Thread.currentThread().getName()
							+ " SocketRunner  Write [Complete] len="
							+ bytes.length
							+ "  "
							+ new SimpleDateFormat("yyyy.MM.dd HH:mm:ss ")
									.format(new Date()));
			bytes = null;

			byteBuffer.clear();
			// An entry is removed only after all of its bytes have been sent.
			writeBufferTable.remove(seqId);
		}

		return;
	}

	@SuppressWarnings("deprecation")
	private void processDataAndInit() throws IOException, Exception {
		// Called once a whole message sits in xmlBytes (and dataBytes for UFTP). Clears out,
		// parses the message, resets the per-message state, and refills out with leftBytes so the
		// caller's next out.toByteArray() returns only the remainder.
		try {
			if (null != out) {
				out.reset();
			} else {
				ProtocalUtilsBundles
						.log("out is null , not do out.reset()");
			}

			// UXMP messages are XML only; for UFTP the binary payload is passed with the XML
			// header.
			if (xmlBytes != null && xmlBytes.length > 0) {
				String str = new String(xmlBytes, "UTF-8");
				switch (protocalType) {
				case Constants.PROTOCALTYPE_UXMP:
					ProtocalXmpParser.getSingleton()
							.parserXml(str);
					break;
				case Constants.PROTOCALTYPE_UFTP:
					ProtocalXmpParser.getSingleton()
							.parserUftpXml(str, dataBytes);
					break;
				default:
					break;
				}
			}

			// 初始化完成后把一些变量情空
			iHeadLength = 0; // 得到的头xml请求的长度
			idataLength = 0; // 二进制数据长度
			xmlLength = new byte[0]; // xml报文长度
			xmlBytes = new byte[0];
			dataBytes = new byte[0];
			bytes = new byte[0];

			if (leftBytes.length > 0) {
				if (null != out) {
					out.write(leftBytes);
				} else {
					ProtocalUtilsBundles
							.log("out is null , not write leftbyte");
				}
				leftBytes = new byte[0];
			}
		} catch (IOException e) {

			throw new IOException("processDataAndInit  IOException");
		} catch (Exception e) {
			throw new Exception("processDataAndInit Other  Exception");
		}

	}

	/**
	 * Drops all buffered and partial data, including leftBytes; it runs before throwing on a bad
	 * UFTP header.
	 */
	private void initDataReset() { // 初始化一些变量
		ifAssemble = false;
		if (out != null) {
			out.reset();
		}
		iHeadLength = 0;
		idataLength = 0;
		xmlLength = new byte[0];
		xmlBytes = new byte[0];
		dataBytes = new byte[0];
		bytes = new byte[0];
		leftBytes = new byte[0];
	}

	@SuppressWarnings("null")
	@Override
	public void run() {
		try {
			int tryCount = 0;
			int hostCount = 1;
			if (channel != null && channel.isConnected()) {
				ProtocalUtilsBundles
						.log("[NOTICE NOTICE NOTICE]close another channel which has opened");
				channel.close();
				channel = null;
			}
// Each host gets up to CONNECTION_CREATE_RETRYTIMES attempts, with a pause after each failure
// except the last. After the last failure the next host is taken and connectTimer is set to -1, so
// the loop increment restarts it at 0. With 3 retries, attempts 0 and 1 sleep and attempt 2
// switches host. The failure is rethrown to the outer catch when getNextHost returns an empty
// string or every HOSTLIST entry has been tried.
tryagain:		for (int connectTimer = 0; connectTimer < Constants.CONNECTION_CREATE_RETRYTIMES; connectTimer++) {
				try {
					// Checked before every attempt, so stopConnect during retries ends run without
					// connecting.
					if (stop) {
						ProtocalUtilsBundles
								.log("[run while] stop = true.");
						return;
					}
					channel = SocketChannel.open(new InetSocketAddress(hostUrl, hostPort));
					ProtocalUtilsBundles.setHostUrl(hostUrl);
					break tryagain;
				} catch (Exception e) {
					ProtocalUtilsBundles.log(
							" [RETRY][RETRY][RETRY] :"
									+ connectTimer, e);
					tryCount = connectTimer + 1;
					if (tryCount == Constants.CONNECTION_CREATE_RETRYTIMES) {
						// 更换host地址
						hostUrl = ProtocalUtilsBundles
								.getNextHost(hostUrl);
						if (hostUrl.equals("")
								|| hostCount >= Constants.HOSTLIST.length) {
							throw e;
						} else {
							tryCount = 0;
							// 循环递增后从0开始重试新的host
							connectTimer = -1;
							hostCount++;
						}
					} else {
						Thread.sleep(Constants.CONNECTION_CREATE_RETRYTIME_INTERVAL);
					}

				}
			}
			// The blocking open completes the connect; only after that is the channel made
			// non-blocking for selector use.
			channel.socket().setReuseAddress(true);
			channel.socket().setTcpNoDelay(true);
			channel.socket().setReceiveBufferSize(receiveBufferSize);
			channel.socket().setSendBufferSize(receiveBufferSize);
			channel.socket().setKeepAlive(true);
			channel.configureBlocking(false); // 设置为非阻塞模式
			// This is a JVM-wide property, so it affects later address lookups elsewhere in the
			// process too.
			System.setProperty("java.net.preferIPv6Addresses", "false");
			selector = Selector.open();
			// 注册selector 可读和可写事件
			channel.register(selector,
					SelectionKey.OP_READ | SelectionKey.OP_WRITE);
			// One buffer is reused for every read; it is cleared only after a read pass ends with
			// 0.
			ByteBuffer buffer = ByteBuffer.allocate(receiveBufferSize);

			while (!stop) {

				if (channel.isConnected()) {
					if (selector.select() > 0) {
						Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
						while (iter.hasNext()) {
							SelectionKey key = iter.next();
							// Removing the key from the selected set keeps it from being handled
							// twice.
							iter.remove();

							if (key.isReadable() && key.isValid()) {
								SocketChannel sc = (SocketChannel) key.channel();

								int readResult;
								// Reads until read returns 0 (nothing more available now) or -1
								// (end of stream), appending each chunk to out.
								while ((readResult = sc.read(buffer)) >= 0
										&& readResult != 0) { // 判断是否已经运行到整个包的最后一个

									buffer.flip();
									out.write(buffer.array(), 0, buffer.limit());
								}
								// 每次读取完后要进行判断时候是否全部读取完成
								if (readResult == 0) {
									buffer.clear();
									bytes = out.toByteArray();
									ProtocalUtilsBundles
											.log("received complete once.."
													+ "len:"
													+ bytes.length
													+ "..."
													+ new SimpleDateFormat(
															"yyyy.MM.dd HH:mm:ss ")
															.format(new Date()));
									if (protocalType == Constants.PROTOCALTYPE_UXMP) {
										// A result of 0 is treated as no complete message, and the
										// bytes stay in out until more arrive; a positive value is
										// the index of the message's last byte.
										int position = ProtocalXmpParser.getSingleton().parserXmlAndCut(bytes);
										if (position == 0) {
											ifAssemble = true;
											continue;
										} else {
											while (position > 0) {
												@SuppressWarnings("deprecation")
												String testStr = new String(
														bytes, "UTF-8");
												ProtocalUtilsBundles
														.log("All received:"
																+ testStr);
												// E.g. 100 buffered bytes with position 59: bytes
												// 0..59 become xmlBytes (60 bytes) and the other 40
												// become leftBytes, which processDataAndInit puts
												// back into out before the next parse.
												xmlBytes = new byte[position + 1];
												System.arraycopy(bytes, 0,
														xmlBytes, 0,
														position + 1);
												if (bytes.length > (position + 1)) {
													leftBytes = new byte[bytes.length
															- (position + 1)];
													System.arraycopy(
															bytes,
															position + 1,
															leftBytes, 0,
															bytes.length
																	- (position + 1));
												}
												ifAssemble = false;
												processDataAndInit();
												if (out != null) {
													bytes = out.toByteArray();
												} else {
													ProtocalUtilsBundles
															.log("out is null , not do out.reset()");
													bytes = new byte[0];
												}
												if (bytes.length > 0) {
													ProtocalUtilsBundles
															.log("left "
																	+ "str:"
																	+ new String(
																			bytes,
																			"UTF-8"));
												} else {
													break;
												}
												if (bytes.length > 0) {
													position = ProtocalXmpParser
															.getSingleton()
															.parserXmlAndCut(
																	bytes);
												} else {
													break;
												}
											}

										}
									} else if (protocalType == Constants.PROTOCALTYPE_UFTP) {
										// A UFTP frame is a 4-byte header length, then an XML
										// header of that length, then binary data whose size the
										// header declares.
										do { // 一次读取可能含多个完整的包
										if (bytes.length > 4) {
											// While a frame is still incomplete, the lengths
											// parsed earlier are kept.
											if (!ifAssemble) { // 只有在前面没有未完成的
																// 才去初始化头长度
												xmlLength = new byte[4];
												System.arraycopy(bytes, 0,
														xmlLength, 0, 4); // 从数据中得到头长
												iHeadLength = TransferTools
														.bytesToInt(xmlLength);

												// The header length must be 0..30720; otherwise the
												// buffered data is dropped and the exception reaches
												// the outer catch, which disconnects.
												if (iHeadLength < 0
														|| iHeadLength > 30 * 1024) {
													initDataReset();
													throw new Exception(
															"uftp's xml length > 30K,throw Exception");
												}
												xmlBytes = new byte[iHeadLength];
											}
											if (bytes.length >= (iHeadLength + 4)) { // 先用头长度判断，头收全之后用xml中的DataSize进行数据包的判断
												// The data size is parsed once per frame, while it
												// is still 0; a frame that declares size 0 just
												// parses it again.
												if (idataLength == 0) {
													System.arraycopy(bytes, 4,
															xmlBytes, 0,
															iHeadLength);
													idataLength = ProtocalXmpParser
															.getSingleton()
															.parserHeadXmlAndGetDataSizes(
																	new String(
																			xmlBytes,
																			"UTF-8"));
													// This bound keeps idataLength + iHeadLength + 4
													// from overflowing int.
													if (idataLength < 0
															|| idataLength > Integer.MAX_VALUE - iHeadLength - 4) {
														initDataReset();
														throw new Exception(
																"uftp's data size out of range,throw Exception");
													}

												}
												// E.g. header length 200 and data size 1000 give
												// 1204; with 1500 bytes buffered, data is bytes
												// 204..1203 and the last 296 bytes become leftBytes.
												int totalCount = idataLength
														+ iHeadLength + 4; // 此数据包总的长度
												if (bytes.length < totalCount) { // 判断数据包的实际长度是否大于xml中的dataSize
																					// 还没拼完进行一下百分比的回调
													int seqId = ProtocalXmpParser.getSingleton().getSeqidFromXml(new String(xmlBytes, "UTF-8"));
													Object req = ProtocalUtilsBundles.getReqMap().get(seqId);
													
													int reqTargetId;
													if (req == null) {
														reqTargetId = Constants.MSG_INVALID;
													} else {
														reqTargetId = ((ReqHead) req).getTarget();
													}
													if (reqTargetId != Constants.MSG_INVALID) {
														switch (reqTargetId) {
														case Constants.MSG_TARGET_DOWNLOADFILE_CHATORIGINALIMG:
															// Download progress for the original chat image is
															// bytes received over total frame length; e.g. 602
															// of 1204 bytes reports 50.
															ProtocalFactory
																	.getLogicCallback()
																	.readPercentCallback(
																			reqTargetId,
																			String
																					.valueOf((int) ((((bytes.length / (totalCount * 1.0))) * 100))),
																			req);
															break;

														default:
															break;

														}
													}

												}
												if (bytes.length >= totalCount) { // 如果大于了整个总包的长度，说明后面还有别人成功的包
													dataBytes = new byte[idataLength];
													System.arraycopy(bytes,
															iHeadLength + 4,
															dataBytes, 0,
															dataBytes.length);
													if (bytes.length > totalCount) {
														leftBytes = new byte[bytes.length
																- totalCount];
														System.arraycopy(
																bytes,
																totalCount,
																leftBytes,
																0,
																bytes.length
																		- totalCount);
													}
													ifAssemble = false;
												} else { // 如果小于了整个总包的长度，说明包还没有收全
													// In a do-while, continue jumps to the condition;
													// with ifAssemble true the loop ends and the bytes
													// wait in out for the next read.
													ifAssemble = true;
													continue;
												}
											} else {
												ifAssemble = true;
												continue;
											}

										} else { // 头长度还未收全，下次读取后再取头长度
											// With 4 bytes or fewer the loop condition fails, so
											// the bytes wait in out for the next read.
											ifAssemble = false;
											continue;
										}

										// Afterwards out holds only the remainder, and the
										// condition reloads it so another frame in the same read
										// is handled.
										if (!ifAssemble) {
											processDataAndInit();
										}
										} while (!ifAssemble && out != null && (bytes = out.toByteArray()).length > 4);
									}
									continue;

								} else if (readResult < 0) { // 服务器宕机之后处理
									ProtocalUtilsBundles
											.log("server close channel or Exception "
													+ "readResult="
													+ readResult
													+ " threadName:"
													+ Thread.currentThread()
															.getName());
									ProtocalUtilsBundles
											.doDisconnect(protocalType);
								}
								// The readable branch always skips the write check, so a key that
								// is both readable and writable is written on a later pass.
								continue;
							}

							if (key.isWritable() && key.isValid()) {
								// OP_WRITE is registered, so this runs on most passes; with an
								// empty table channelWrite returns at once.
								channelWrite();
							}
						}
					}
				} else {
					ProtocalUtilsBundles
							.log("selector.select()<=0..waitting......");
				}

			}
		} catch (Exception ex) {
			ProtocalUtilsBundles.log(
					"SocketRunner [catch Exception}   ", ex);
			ex.printStackTrace();
			ProtocalUtilsBundles.doDisconnect(protocalType);
		}

	}

}
