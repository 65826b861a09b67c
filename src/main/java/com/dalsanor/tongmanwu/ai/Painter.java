/*
 * Reduces text to lowercase words of the letters a to z. purify turns every other character into a
 * space, and meditate stores that result before splitting it on single spaces.
 */
package com.dalsanor.tongmanwu.ai;

public class Painter {
    private String wordDescription="";
    public Painter(){}
    public Painter(String s){
        wordDescription=s;
    }
    public String[] meditate(String w){
        wordDescription=purify(w);
        // For example "Hi, you" becomes "hi  you" and splits into "hi", "", "you". Runs of spaces
        // give empty entries, but trailing ones are dropped by split.
        return wordDescription.split(" ");
    }
    public String purify(String w){
        char ch[]=w.toLowerCase().toCharArray();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<ch.length;i++)
        {
            if(ch[i]<'a'|| ch[i]>'z')ch[i]=' ';
            sb.append(ch[i]);
        }
        return sb.toString();
    }
    public String getExpression(){
        return wordDescription;
    }
}
