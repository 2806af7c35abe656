package cn.lorlalin.moplusand.common.message;

/**
 * 在请求类中加入作为长连接SOCKET操作异常返回的参数，以此来判断是否成功，失败那种原因
 * 0x00 ：成功
 * 0x01 ：连接关闭或者连接是out状态
 * 0x02 ：还没有建立连接
 * 0x03 ：网络异常，不能实时刷新资料
 */

public class ResultBody {
    /**
     * Starts at 0, the success code. setResult does not check that the value falls between 0x00
     * and 0x03.
     */
    byte nResult;

    public void setResult(byte result) {
        nResult = result;
    }

    public byte getResult() {
        return nResult;
    }
}
