/*
 * Dialog that offers day, week and month choices for a leaderboard and reports the tapped choice
 * to its host activity as an integer code. onCreate casts the host to ItemSelectListener, so the
 * host must implement that interface. onCreateView then inflates the layout and wires one click
 * listener per text view. Selecting a choice does not close the dialog.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bravinix.paidanapp.R;

public class LeaderBoardSelectFragment extends DialogFragment implements DialogInterface.OnClickListener
{

    private ItemSelectListener itemSelectListener;

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The which argument is matched against the week and month view ids, giving codes 2 and 3;
        // any other value falls to the default case and is ignored.
        switch (i)
        {
            case R.id.id_week:

                if (itemSelectListener != null)
                {
                    itemSelectListener.itemSelect(2);
                }

                break;
            case R.id.id_month:

                if (itemSelectListener != null)
                {
                    itemSelectListener.itemSelect(3);
                }
                break;
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题

        final View view = inflater.inflate(R.layout.leaderboard_dialog, container);
        TextView tvDay = view.findViewById(R.id.id_day);
        TextView tvWeek = view.findViewById(R.id.id_week);
        TextView tvMonth = view.findViewById(R.id.id_month);

        // Day reports code 0, week 1 and month 2, and each tap is dropped when no listener is set.
        tvDay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemSelectListener != null)
                {
                    itemSelectListener.itemSelect(0);
                }
            }
        });

        tvWeek.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemSelectListener != null)
                {
                    itemSelectListener.itemSelect(1);
                }
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemSelectListener != null)
                {
                    itemSelectListener.itemSelect(2);
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A host that does not implement ItemSelectListener makes this cast throw
        // ClassCastException. Because this runs before onCreateView, the listener is in place when
        // the views are wired.
        itemSelectListener = (ItemSelectListener) getActivity();
    }

    public interface ItemSelectListener
    {
        void itemSelect(int position);
    }
}
