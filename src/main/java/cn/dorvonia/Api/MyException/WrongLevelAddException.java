/*
 * Checked exception whose default message, in Chinese, says the multiplier value must be greater
 * than 1.
 */
package cn.dorvonia.Api.MyException;

public class WrongLevelAddException extends Exception  {
    public WrongLevelAddException() {
        super("错误的数值 倍数数值必须大于1");
    }
    public WrongLevelAddException(String n) {
        super(n);
    }
}
