package unnamed;

import android.os.Message;

public abstract interface MessageListener
{
    public abstract void onMessage(Message msg);
}
