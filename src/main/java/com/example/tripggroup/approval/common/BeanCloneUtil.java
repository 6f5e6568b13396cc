/*
 * Deep-copies an object by serializing it into an in-memory byte buffer and deserializing it
 * again, so every object reachable from the bean must be Serializable. Any failure, such as a
 * non-serializable member, is rethrown as a RuntimeException wrapping the cause.
 */
package com.example.tripggroup.approval.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * java bean 深度克隆工具类
 * 优势：
 * 1.利用序列化和反序列化技术实现java bean的深度拷贝。
 * 2.java bean 必须实现Serializable接口，用于对JavaBean进行序列化操作。
 */
public abstract class BeanCloneUtil {
  /**
   * 使用序列化和反序列化进行克隆对象
   * @param <T>   泛型对象
   * @param bean 被克隆对象
   * @return 克隆的对象
   */
  @SuppressWarnings("unchecked")
  public static <T> T cloneTo( T bean ) throws RuntimeException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Declared outside the try so that finally can close whichever streams were actually opened.
    ObjectOutputStream oos = null;
    ObjectInputStream ois = null;
    try{
      oos = new ObjectOutputStream(buf);
      oos.writeObject(bean);
      // Flushing first ensures everything written reaches buf before toByteArray copies it.
      oos.flush();
      ByteArrayInputStream bais = new ByteArrayInputStream( buf.toByteArray() );
      ois = new ObjectInputStream( bais );
      return (T) ois.readObject();
      
    }catch( Exception e ){
      throw new RuntimeException(e);
      
    }finally{
      // A close failure is also wrapped in a RuntimeException, and it replaces any result or
      // exception from the try.
      if( oos != null ){
        try {
          oos.close();
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }
      if( ois != null ){
        try {
          ois.close();
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }
}
